package com.syrivo.common.b;

import android.content.Context;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Arrays;

/**
 * House ads: image files in the app's files dir, under banner/ and native/, each named by the
 * package of the app it promotes, which is the ad's id. Also keeps the reward flag the game reads.
 */
public class AdAdapter {
    private final File bannerDir;
    private final File nativeDir;
    private int bannerTurn = 0;
    private int nativeTurn = 0;
    private boolean rewardGranted = false;

    public AdAdapter(Context context) {
        bannerDir = new File(context.getFilesDir(), "banner");
        nativeDir = new File(context.getFilesDir(), "native");
    }

    private static String[] ids(File dir) {
        String[] names = dir.list();
        if (names == null) return new String[0];
        Arrays.sort(names);
        return names;
    }

    private static String[] paths(File dir) {
        String[] names = ids(dir);
        for (int i = 0; i < names.length; i++) names[i] = new File(dir, names[i]).getPath();
        return names;
    }

    public String[] getBannerPaths() {
        return paths(bannerDir);
    }

    public String[] getNativePaths() {
        return paths(nativeDir);
    }

    private static String pick(File dir, int turn) {
        String[] ids = ids(dir);
        return ids.length == 0 ? "" : ids[turn % ids.length];
    }

    /** The banner in turn; next moves the turn on to the following file. */
    public String pickBannerId(boolean next) {
        String id = pick(bannerDir, bannerTurn);
        if (next) bannerTurn++;
        return id;
    }

    /** The native ad in turn; next moves the turn on to the following file. */
    public String pickNativeId(boolean next) {
        String id = pick(nativeDir, nativeTurn);
        if (next) nativeTurn++;
        return id;
    }

    public String getBannerPath(String id) {
        return new File(bannerDir, id).getPath();
    }

    public String getNativePath(String id) {
        return new File(nativeDir, id).getPath();
    }

    public RelativeLayout.LayoutParams getBannerLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public RelativeLayout.LayoutParams getNativeLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    public void onBannerClicked(String id, String position) {
        System.out.println("adAdapter:bannerClicked " + id + " at " + position);
    }

    public void onNativeClicked(String id, String position) {
        System.out.println("adAdapter:nativeClicked " + id + " at " + position);
    }

    public void setRewardGranted(boolean granted) {
        rewardGranted = granted;
    }

    /** Read by the game: whether a rewarded video has paid out its reward. */
    public boolean isRewardGranted() {
        return rewardGranted;
    }
}
