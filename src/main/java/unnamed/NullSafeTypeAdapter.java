/*
 * Wraps another Gson adapter so that JSON null reads as Java null and Java null writes as JSON
 * null, and the delegate never receives a null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class NullSafeTypeAdapter extends TypeAdapter {
  final TypeAdapter delegate;

  NullSafeTypeAdapter(TypeAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      // The null token must be consumed so that the reader moves past it.
      in.nextNull();
      return null;
    }
    return delegate.read(in);
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      delegate.write(out, value);
    }
  }
}
