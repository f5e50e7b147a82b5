/*
 * Robolectric test that resolves the app's launcher activity through the package manager, runs it
 * through setup and draws its window into a PNG under target. It asserts nothing. It fails only if
 * no launcher activity resolves or if drawing or writing the file throws.
 */
package com.zalvevex.chris.atoz;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the launcher activity and writes a PNG of its screen: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN with LAUNCHER in this package; an empty match
        // list throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<?> launcher = Class.forName(info.activityInfo.name);
        View screen = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class),
                launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the screen qualifiers in Config,
        // and native graphics mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png.getAbsolutePath());
    }
}
