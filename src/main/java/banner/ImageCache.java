/*
 * An empty public class that declares no fields, constructors or methods.
 */
package banner;

public class ImageCache {
}
