/*
 * Gson adapter that reads a JSON number as an int and narrows it to a byte, passing JSON null
 * through in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class ByteTypeAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      int intValue = in.nextInt();
      // The cast keeps only the low 8 bits, so 200 reads as -56 and 256 reads as 0.
      return (byte) intValue;
    } catch (NumberFormatException e) {
      // Number text that is not a valid int is rethrown wrapped in JsonFormatException.
      throw new JsonFormatException(e);
    }
  }

  @Override public void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }
}
