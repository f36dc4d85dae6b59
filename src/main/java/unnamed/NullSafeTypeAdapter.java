package unnamed;

import java.io.IOException;

class NullSafeTypeAdapter extends TypeAdapter {
  final TypeAdapter delegate;

  NullSafeTypeAdapter(TypeAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // The delegate only ever reads non-null tokens; a JSON null yields null here.
    if (in.peek() == JsonToken.NULL) {
      in.s0();
      return null;
    }
    return delegate.read(in);
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Null values never reach the delegate.
    if (value == null) {
      out.l0();
    } else {
      delegate.write(out, value);
    }
  }
}
