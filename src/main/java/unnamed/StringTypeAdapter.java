package unnamed;

import java.io.IOException;

final class StringTypeAdapter extends TypeAdapter<String> {
  @Override public String read(JsonReader in) throws IOException {
    JsonToken peek = in.peek();
    if (peek == JsonToken.NULL) {
      in.s0();
      return null;
    }
    /* coerce booleans to strings */
    if (peek == JsonToken.BOOLEAN) {
      return Boolean.toString(in.m0());
    }
    return in.u0();
  }

  @Override public void write(JsonWriter out, String value) throws IOException {
    out.y0(value);
  }
}
