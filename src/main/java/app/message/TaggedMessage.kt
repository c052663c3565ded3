/*
 * Pairs a string tag with any payload; matchesTag compares tags by string equality.
 */
package app.message

class TaggedMessage(val tag: String, val content: Any?) {

    fun matchesTag(msgTag: String): Boolean {
        return this.tag == msgTag
    }
}
