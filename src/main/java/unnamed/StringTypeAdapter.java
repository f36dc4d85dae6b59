/*
 * Gson adapter for String. It maps JSON null to null, turns a JSON boolean into "true" or "false",
 * and reads every other token with nextString.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class StringTypeAdapter extends TypeAdapter<String> {
  @Override public String read(JsonReader in) throws IOException {
    JsonToken peek = in.peek();
    if (peek == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    /* coerce booleans to strings */
    if (peek == JsonToken.BOOLEAN) {
      return Boolean.toString(in.nextBoolean());
    }
    // nextString also accepts numbers and returns their text, so 12.50 reads as "12.50"; objects
    // and arrays throw.
    return in.nextString();
  }

  @Override public void write(JsonWriter out, String value) throws IOException {
    out.value(value);
  }
}
