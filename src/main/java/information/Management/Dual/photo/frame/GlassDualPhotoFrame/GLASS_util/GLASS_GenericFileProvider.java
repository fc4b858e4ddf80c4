package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_util;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; it only gives this package its own class name.
 */
public class GLASS_GenericFileProvider extends FileProvider {
}
