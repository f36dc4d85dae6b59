package unnamed;

import java.io.IOException;

final class FloatTypeAdapter extends y91<Number> {

    @Override
    public Number b(ke1 reader) throws IOException {
        // A NULL token yields null after s0; any other value is narrowed to float.
        if (reader.w0() != le1.NULL) {
            return (float) reader.n0();
        }
        reader.s0();
        return null;
    }

    @Override
    public void d(me1 writer, Number number) throws IOException {
        writer.x0(number);
    }
}
