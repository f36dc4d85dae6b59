/*
 * A JsonParseException that wraps an underlying cause.
 */
package unnamed;

import com.google.gson.JsonParseException;

final class JsonFormatException extends JsonParseException {
    JsonFormatException(Throwable cause) {
        super(cause);
    }
}
