package lib.capture.core.engine.encoder;

import java.util.List;

/**
 * Several encoders acting as one.
 */
public class EncoderGroup implements Encoder {
    public EncoderGroup(List<Encoder> encoders) {
    }
}
