/*
 * Wraps a non-null File as a Glide Resource: get returns that file, getResourceClass its runtime
 * class, getSize a fixed 1, and recycle releases nothing.
 */
package app.filedata;

import com.bumptech.glide.util.Preconditions;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public class FileResource implements Resource {
   public final Object file;

   public FileResource(File file) {
      Preconditions.checkNotNull(file, "Argument must not be null");
      this.file = file;
   }

   public final Object get() {
      return this.file;
   }

   public Class getResourceClass() {
      return this.file.getClass();
   }

   public final int getSize() {
      return 1;
   }

   public void recycle() {
   }
}
