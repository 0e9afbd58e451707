package json

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** The fields of a JSON object, kept as JSON so that they serialise back unchanged. */
class JsonParams(json: String?) : HashMap<String, JsonElement>() {
    init {
        if (!json.isNullOrBlank()) {
            for ((name, value) in JsonParser.parseString(json).asJsonObject.entrySet()) put(name, value)
        }
    }
}
