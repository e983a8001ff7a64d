package me.rennonix.summer.sequence;

/**
* ID sequence.
*/
public interface IdSequence {
    /**
    * Get ID.
    * @return id
    */
    String get();
}
