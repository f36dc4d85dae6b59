package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class FloatTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {
        // A NULL token yields null after nextNull; any other value is narrowed to float.
        if (reader.peek() != JsonToken.NULL) {
            return (float) reader.nextDouble();
        }
        reader.nextNull();
        return null;
    }

    @Override
    public void write(JsonWriter writer, Number number) throws IOException {
        writer.value(number);
    }
}
