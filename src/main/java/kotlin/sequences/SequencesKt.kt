/*
 * Declares a class extending SequenceBase whose private constructor stops outside code from
 * creating instances.
 */
package kotlin.sequences

import support.SequenceBase

class SequencesKt private constructor() : SequenceBase()
