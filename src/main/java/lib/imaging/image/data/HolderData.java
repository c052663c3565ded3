package lib.imaging.image.data;

/**
 * The data a ViewStyle.Holder carries; it starts empty.
 */
public class HolderData {
}
