/*
 * Manages game audio through static state: one looping MediaPlayer for background music and a
 * SoundPool for sound effects, indexed by the BGM_IDs and SE_IDs arrays from AudioList.
 * initAudioTool must run first, because it creates the effect arrays and the pool. setSE loads an
 * effect and flags it as pending. Each call to run then unloads effects loaded 60 seconds or more
 * ago, syncs mute and volumes from BaseCanvas, and plays pending effects. setBGM swaps, resumes or
 * releases the music. A player error is answered by releasing the player, and in startBGM by
 * reloading the current track as well.
 */
package belsavia.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import belsavia.base.BaseCanvas;

import garvilix.GameActivity;
import garvilix.list.AudioList;

/**
 * 音频工具
 */
public class AudioTool implements AudioList{
    //音乐播放器
    private static MediaPlayer mediaPlayer;
    //音效流
    private static SoundPool soundPool;
    //上下文
    private static Context context;
    //存放音效
    private static int[] SE;
    //存放音效加载的时间
    private static long[] SEStartTime;
    //无背景音乐
    public static final byte BGM_NULL = (byte)-1;
    //存放当前的音乐ID
    static byte currentBGM;
    //存放当前的音效ID串
    static boolean[] currentSE;
    //播放是否被关闭
    public static boolean isMute;
    //音量
    static float mediaVolume;
    static float BGMVolume;
    static float SEVolume;
    
    /**
     * 初始化音频工具
     * @param context
     *                                          上下文
     */
    public static void initAudioTool(Context context){
        AudioTool.context = context;
        
        // 初始无背景音乐
        currentBGM = BGM_NULL;
        
        // The pool is created with up to 20 simultaneous streams on the music stream type. For
        // each effect, SE holds the pool's sample id, SEStartTime holds the load time (-1 when not
        // loaded), and currentSE holds the pending-play flag.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        SE = new int[SE_IDs.length];
        SEStartTime = new long[SE_IDs.length];
        currentSE = new boolean[SE_IDs.length];
        for (byte i = 0; i < SE_IDs.length; i++) {
            SE[i] = -1;
            SEStartTime[i] = -1;
            currentSE[i] = false;
        }
    }
    
    /**
     * 运行音频
     */
    public static void run(){
        // 释放过期音效
        unLoadAllSE();
        // 开关切换;
        checkVolumeChange();
        // 未禁音时播放待播放的音效
        if (!isMute) {
            //播放音效
            for (byte i = 0; i < SE_IDs.length; i++) {
                // Waiting 30 ms after loading gives the SoundPool's asynchronous load time to
                // finish. play returns 0 on failure, so the flag stays set and the effect is tried
                // again on the next run.
                if (currentSE[i]
                    && System.currentTimeMillis() - SEStartTime[i] >= 30) {

                    if (soundPool.play(SE[i], SEVolume, SEVolume, 1, 0, 1f) != 0) {
                        currentSE[i] = false;
                    }
                }
            }
        }
    }

    // 开关切换
    static void checkVolumeChange(){
        // 开关切换
        if (isMute != BaseCanvas.isMute()) {
            // isMute mirrors BaseCanvas.isMute() and acts only when the two differ: muting stops
            // the music, unmuting starts it again.
            isMute = !isMute;
            // 禁音
            if (isMute) {
                // 停止音乐
                stopBGM();
            } else {// 开启音乐
                startBGM();
            }
        }
        
        // 媒体音量改变
                if (!AlgorithmTool.isEqual(mediaVolume, BaseCanvas.getMediaVolume())) {
                    mediaVolume = BaseCanvas.getMediaVolume();
                }

                // 音乐音量改变
                if (!AlgorithmTool.isEqual(BGMVolume, BaseCanvas.getBGMVolume())) {
                    // Volumes are compared with a tolerance of 0.001, and only the music volume is
                    // pushed to the live player.
                    BGMVolume = BaseCanvas.getBGMVolume();
                    // 更新播放器音量
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(BGMVolume, BGMVolume);
                        }
                    } catch (Exception e) {// 播放器状态异常时，出错
                        releaseBGM();
                    }

                }

                // 音效音量改变
                if (!AlgorithmTool.isEqual(SEVolume,BaseCanvas.getSEVolume())) {
                    SEVolume = BaseCanvas.getSEVolume();
                }

    }
    
    /**
     * 加载音乐
     * @param BGM_ID
     *          音乐ID
     */
    static void loadBGM(final byte BGM_ID) {
        // MediaPlayer.create returns null on failure, so setLooping then throws; the exception is
        // caught and logged, and mediaPlayer stays null, which later null checks skip.
        try {
            // 加载音乐
            mediaPlayer = MediaPlayer.create(context, BGM_IDs[BGM_ID]);
            // 循环播放
            mediaPlayer.setLooping(true);
        } catch (Exception e) {// 未加载资源文件，出错
            LogTool.logE("BGM_ID: " + BGM_ID);
        }
    }

    /**
     * 设置背景音乐
     * @param BGM_ID
     *          音乐ID
     */
    public static void setBGM(final byte BGM_ID){
        // 无背景音乐
        if(BGM_ID == BGM_NULL){
            // 切换音乐
            if (BGM_ID != currentBGM) {
                // 释放音乐
                releaseBGM();
                currentBGM = BGM_ID;
            }
        // 播放音乐，音乐索引在范围内
        }else if (BGM_ID >= 0 && BGM_ID < BGM_IDs.length) {
            // 当前播放音乐ID 与 下一次播放音乐ID相等时，选择继续播放。
            if(BGM_ID == currentBGM){
                // 开始播放
                startBGM();
                
            // 当前播放音乐ID 与 下一次播放音乐ID不等时，关闭当前播放，添加音乐。
            }else{
                //释放音乐
                releaseBGM();
                // 加载音乐
                loadBGM(BGM_ID);
                // 设置音乐音量
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(BGMVolume, BGMVolume);
                }
                
                // 设置当前播放音乐
                currentBGM = BGM_ID;
                // 开始播放
                startBGM();
                LogTool.logD("setBGM over");
            }
        } else {
            LogTool.logE("AudioTool.setBGM(" + BGM_ID
                    + ")，BGM_ID不在范围内。");
        }
    }
    
    /**
     * 暂停音乐
     */
    public static void pausedBGM(){
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            releaseBGM();
        }
    }
    
    /**
     * 开始播放音乐<br>
     * 出错时重新加载当前音乐后再次播放
     */
    public static void startBGM(){
        // Plays only when a player exists and GameActivity.song is false. Any exception from the
        // player leads to a full release, a reload of currentBGM and another call to this method;
        // if loading fails, mediaPlayer is null and that call does nothing.
        if (mediaPlayer != null && !GameActivity.song){
            try {
                // 未禁音且未在播放时开始播放
                if (!isMute
                        && !mediaPlayer.isPlaying()){
                    System.out.println("3333333333333333333333333");
                    mediaPlayer.start();
                // 设置音乐音量
                mediaPlayer.setVolume(BGMVolume, BGMVolume);
                }
            // 播放出错
            } catch (Exception e){
                //释放音乐资源
                releaseBGM();
                //加载资源
                loadBGM(currentBGM);
                //开始播放
                startBGM();
            }
        }
    }
    
    /**
     * 停止播放
     */
    public static void stopBGM(){
        try{
            if(mediaPlayer != null){
                mediaPlayer.stop();
            }
        }catch(Exception e){
            releaseBGM();
        }
    }
    
    /**
     * 释放音乐播放器
     */
    protected static void releaseBGM() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e1) {
            // The reference is cleared even if release throws, so no later call touches a broken
            // player.
            mediaPlayer = null;
        }
    }
    
    /**
     * 加载音效
     * @param SE_ID
     *          音效ID
     */
    static void loadSE(final byte SE_ID) {
        // Loads only when the effect is not already loaded, so repeated setSE calls keep the first
        // load time. An often-played effect is still unloaded 60 s after that load and loaded
        // again on its next request.
        if (SEStartTime[SE_ID] < 0) {
            SE[SE_ID] = soundPool.load(context, SE_IDs[SE_ID],
                    1);
            SEStartTime[SE_ID]= System.currentTimeMillis();
        }
    }
    
    /**
     * 释放加载后超过60秒的音效<br>
     * 不会立刻除去，一个音效加载后必须间隔一段时间才会释放。
     */
    private static void unLoadAllSE() {
        for (byte i = 0; i < SE.length; i++) {
            if (SEStartTime[i] >= 0) {
                // Resetting SEStartTime to -1 marks the sample as unloaded, so the next loadSE for
                // it loads it again.
                if (System.currentTimeMillis() - SEStartTime[i] >= 60000) {
                    LogTool.logD("!!!!!!!!!!!!!!!!!!!!!!");
                    soundPool.unload(SE[i]);
                    SEStartTime[i] = -1;
                }

            }
        }
    }

    /**
     * 设置音效
     * @param SE_ID
     *          音效ID
     */
    public static void setSE(final byte SE_ID){
        // 索引在范围内
        if(SE_ID >= 0 && SE_ID < SE_IDs.length){
            // Reads BaseCanvas.isMute() directly, so effects requested while muted are dropped
            // rather than queued.
            if(!BaseCanvas.isMute()){
            // 加载音效
            loadSE(SE_ID);
            // 设置音效状态为活动。
            currentSE[SE_ID] = true;
            }
        }else{
            LogTool.logE("AudioTool.setSE(" + SE_ID
                    + ")，SE_ID不在范围内。");
        }
    }
    
    public static float getBGMVolume(){
        return BGMVolume;
    }
    /**
     * 获取音效音量
     * @return音效音量
     */
    public static float getSEVolume() {
        return SEVolume;
    }
    /**
     * 设置音乐音量
     * @param bgmVolume
     *                                  音乐音量
     */
    public static void setBGMVolume(float bgmVolume) {
        // Changes only the stored value: the live player keeps its volume, and the next run
        // overwrites this value with BaseCanvas.getBGMVolume() if they differ by 0.001 or more.
        BGMVolume = bgmVolume;
    }

    /**
     * 设置音效音量
     * @param SEVolume
     *                  音效量
     */
    public static void setSEVolume(float SEVolume) {
        AudioTool.SEVolume = SEVolume;
    }
}
