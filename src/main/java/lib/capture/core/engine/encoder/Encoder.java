package lib.capture.core.engine.encoder;

/**
 * A media encoder; several are joined into one by EncoderGroup.
 */
public interface Encoder {
}
