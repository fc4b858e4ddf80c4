package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_util;

import unnamed.SharedFileProvider;

/**
 * Adds nothing to SharedFileProvider; it only gives this package its own class name.
 */
public class GLASS_GenericFileProvider extends SharedFileProvider {
}
