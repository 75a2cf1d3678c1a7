/*
 * Drives a window's decor-view system UI visibility bits and its window flags. Every bit change
 * goes through addSystemUiFlags or clearSystemUiFlags. These read the current visibility and OR in
 * or mask out only the given bits, so all other bits survive.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class WindowUiController extends WindowControllerBase {
   public final Window window;
   public final WindowCallback config;

   public WindowUiController(Window w, WindowCallback c) {
      super(0);
      this.window = w;
      this.config = c;
   }

   @Override
   public final boolean isFullscreen() {
      boolean z = false;
      // Reports only whether visibility bit 8192 is set.
      if ((this.window.getDecorView().getSystemUiVisibility() & 8192) != 0) {
         z = true;
      }
      return z;
   }

   @Override
   public final void setFullscreen(boolean z) {
      // Enabling clears window flag 67108864, adds Integer.MIN_VALUE, then sets visibility bit
      // 8192. Disabling only clears bit 8192 and leaves the window flags as they are.
      if (z) {
         this.window.clearFlags(67108864);
         this.window.addFlags(Integer.MIN_VALUE);
         this.addSystemUiFlags(8192);
         return;
      }
      this.clearSystemUiFlags(8192);
   }

   @Override
   public final void setImmersiveMode() {
      this.clearSystemUiFlags(2048);
      this.addSystemUiFlags(4096);
   }

   @Override
   public final void applyFlags(int z) {
      // Walk every type bit from 1 to 256
      for (int type = 1; type <= 256; type <<= 1) {
         // Only bits 1, 2 and 8 of z are acted on. For example, z = 9 clears visibility bit 4 and
         // window flag 1024, then shows the keyboard held by config.
         if ((z & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  if (type == 8) {
                     ((androidx.core.view.SoftwareKeyboardControllerCompat) this.config.keyboard).show();
                  }
               } else {
                  this.clearSystemUiFlags(2);
               }
            } else {
               this.clearSystemUiFlags(4);
               this.window.clearFlags(1024);
            }
         }
      }
   }

   public final void addSystemUiFlags(int flag) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility(flag | decorView.getSystemUiVisibility());
   }

   public final void clearSystemUiFlags(int flag) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility((~flag) & decorView.getSystemUiVisibility());
   }

   @Override
   public final void applyDefaults() {
      for (int type = 1; type <= 256; type <<= 1) {
         // The fixed mask 3 lets only types 1 and 2 through, which set visibility bits 4 and 2
         // back.
         if ((3 & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  if (type == 8) {
                     ((androidx.core.view.SoftwareKeyboardControllerCompat) this.config.keyboard).hide();
                  }
               } else {
                  this.addSystemUiFlags(2);
               }
            } else {
               this.addSystemUiFlags(4);
            }
         }
      }
   }
}
