/*
 * Holds the shared Universal Image Loader display options and the loader's one-time setup. Corner
 * radii come from dimension resources when the class first loads, so the app object must already
 * exist by then. Each options object combines placeholders for empty or failed URIs, memory and
 * disc caching and RGB_565 bitmaps, and most add a rounded displayer and a stretched scale type.
 * initImageLoader must run before ImageLoader.getInstance() displays anything, such as
 * DialogHelper's avatar loads that use these options.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Bitmap;
import android.os.Build;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

public class ImageOptions {
	/**
	 * The int cast truncates the pixel dimension, so 8.75 px becomes 8.
	 */
	private static int cornerRadiusTiny = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.mask_3);
	private static int cornerRadiusSmall = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.mask_8);
	private static int cornerRadiusMedium = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.mask_12);
	private static int avatarRadiusSmall = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.image_round_small);
	private static int avatarRadiusMiddle = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.image_round_middle);

	/**
	 * Reads the same dimension as avatarRadiusMiddle, so avatarMediumOptions and
	 * avatarMiddleOptions round identically.
	 */
	private static int avatarRadiusMiddleAlt = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.image_round_middle);
	private static int avatarRadiusLarge = (int) EgameSnsApp.getApp()
			.getResources().getDimension(R.dimen.image_round_large);

	/**
	 * Fade-in length in milliseconds, used only by gameShotOptions.
	 */
	private static int fadeInDurationMs = 500;

	/**
	 * Static initialisers run in declaration order, so the radius fields above are already set
	 * when these builders read them.
	 */
	public static DisplayImageOptions avatarSmallOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_avatar_default_64)
			.showImageOnFail(R.drawable.egame_avatar_default_64)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.avatarRadiusSmall)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions avatarMediumOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_avatar_default_64)
			.showImageOnFail(R.drawable.egame_avatar_default_64)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.avatarRadiusMiddleAlt)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions avatarMiddleOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_avatar_default_64)
			.showImageOnFail(R.drawable.egame_avatar_default_64)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.avatarRadiusMiddle)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions avatarLargeOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_avatar_default_64)
			.showImageOnFail(R.drawable.egame_avatar_default_64)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.avatarRadiusLarge)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions gameIconSmallOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_game_icon_default)
			.showImageOnFail(R.drawable.egame_game_icon_default)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.cornerRadiusSmall)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions gameIconLargeOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_game_icon_default)
			.showImageOnFail(R.drawable.egame_game_icon_default)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(
					ImageOptions.cornerRadiusMedium)).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * The only set with neither a rounded displayer nor an explicit scale type, so the library
	 * defaults apply to both.
	 */
	public static DisplayImageOptions landscapePicOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_game_default_pic_landscape)
			.showImageOnFail(R.drawable.egame_game_default_pic_landscape)
			.cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Combines a tiny corner radius with a 500 ms fade through RoundedFadeInBitmapDisplayer.
	 */
	public static DisplayImageOptions gameShotOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.egame_game_shot_default_pic)
			.showImageOnFail(R.drawable.egame_game_shot_default_pic)
			.displayer(
					new RoundedFadeInBitmapDisplayer(
							ImageOptions.cornerRadiusTiny, fadeInDurationMs))
			.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	
	
	/**
	 * Installs the global ImageLoader configuration; isDebug switches the library's logging on or
	 * off.
	 */
	public static  void initImageLoader(boolean isDebug) {
		// The memory cache gets an eighth of the VM's heap limit, so a 64 MB limit gives an 8 MB
		// cache.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		
		// LruMemoryCache is used on API 9 and above, and LRULimitedMemoryCache below that.
		MemoryCacheAware<String, Bitmap>  memCache = (Build.VERSION.SDK_INT >= 9) ? new LruMemoryCache(
				memoryCacheSize) : new LRULimitedMemoryCache(memoryCacheSize);
				
		// Loads run just below normal thread priority, disc cache files are named by the MD5 of
		// the image URI, and the newest queued tasks run first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				EgameSnsApp.getApp()).threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCache(memCache)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		if(isDebug){
			L.enableLogging();
		}else{
			L.disableLogging();
		}
		ImageLoader.getInstance().init(config);
	}
}
