package me.rennonix.summer.sequence.support;

import me.rennonix.summer.sequence.IdSequence;

import org.bson.types.ObjectId;

/**
* ID sequence backed by BSON ObjectId hex strings.
*/
public class IdSequenceSupport implements IdSequence {
    @Override
    public String get() {
        // Each call yields a new ObjectId, so ids are 24-character lowercase hex strings.
        return ObjectId.get().toHexString();
    }
}
