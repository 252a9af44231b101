package json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;

import encoding.RequestEncoder;

/**
 * Writes a request body as JSON with the encoder it is given.
 */
public final class JsonEncoder implements RequestEncoder {

    private final DataEncoder dataEncoder;

    public JsonEncoder(DataEncoder dataEncoder) {
        this.dataEncoder = dataEncoder;
    }

    public void encode(Object body, Writer writer) throws IOException, EncodingException {
        dataEncoder.encode(body, writer);
    }
}
