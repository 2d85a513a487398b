/*
 * Names the chord qualities that Chord is built from, such as the minor type GuitarPreset uses for
 * placeholder chords.
 */
package harpsichord.pro.models;

public enum ChordType {

    maj,
    maj7,
    maj9,
    maj13,
    m,
    m6,
    m7,
    m9,
    m11,
    m13,
    mma,
    aug,
    aug9,
    add9,

    sus2,
    sus4,
    five,
    six,
    sixSlashNine,
    seven,
    sevenSusFour,
    sevenBFive,
    sevenBNine,
    nine,
    nineSusFour,
    eleven,
    thirteen

}
