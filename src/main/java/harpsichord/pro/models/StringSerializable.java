/*
 * Marks objects that can write themselves out as one string.
 */
package harpsichord.pro.models;

public interface StringSerializable {
	public abstract String serialize();
}
