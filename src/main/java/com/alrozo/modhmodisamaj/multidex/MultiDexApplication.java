package com.alrozo.modhmodisamaj.multidex;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up Firebase, and the Universal Image Loader that the news and gallery tiles
 * load their images through.
 */
public class MultiDexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
