/*
 * Pairs an id with a JSON payload under IdentifiedData, defines equality and hashing over both
 * fields together, and prints them as Ready(id=..., data=...).
 */
package app.ready

import org.json.JSONObject

class ReadyResult(
    override val id: String,
    override val data: JSONObject
) : IdentifiedData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyResult) return false

        if (id != other.id) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination of the id hash and the data hash, over the same two
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "Ready(id=$id, data=$data)"
    }
}
