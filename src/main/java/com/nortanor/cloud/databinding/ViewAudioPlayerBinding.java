/*
 * Turns the audio player layout into typed references for its cover image, time and text labels,
 * progress and seek bars, and control buttons. Both inflate overloads funnel into bind. bind casts
 * the root once, then looks up thirteen children in a fixed order. It either builds an immutable
 * instance from all of them or throws, naming the first id it could not find. The root is stored
 * twice, as the private value returned by getRoot and as the public songPlayerContainer field, so
 * both refer to one object.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - 音频播放器视图数据绑定类
 *
 * <p>view_audio_player.xml 布局的视图绑定类，用于简化音频播放器界面的视图引用和操作</p>
 *
 * <p>负责管理音频播放器的所有控件，包括播放控制、进度显示、歌曲信息等</p>
 *
 */
@SuppressWarnings("ALL")
public final class ViewAudioPlayerBinding implements ViewBinding {
    /** 根视图：音频播放器主容器 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 播放器主容器：包含所有播放控制元素 */
    @NonNull
    public final ConstraintLayout songPlayerContainer;

    /** 水平参考线：用于布局定位 */
    @NonNull
    public final Guideline songPlayerHorizontalGuideline;

    /** 封面图片：显示歌曲封面 */
    @NonNull
    public final AppCompatImageView songPlayerImageView;

    /** 已播放时间文本：显示当前播放进度时间 */
    @NonNull
    public final AppCompatTextView songPlayerPassedTimeTextView;

    /** 内容加载进度条：显示音频加载进度 */
    @NonNull
    public final ContentLoadingProgressBar songPlayerProgressBar;

    /** 播放进度拖拽条：允许用户拖拽调整播放位置 */
    @NonNull
    public final AppCompatSeekBar songPlayerProgressSeekBar;

    /** 循环按钮：切换音频循环播放模式 */
    @NonNull
    public final AppCompatImageView songPlayerRepeatImageView;

    /** 随机按钮：切换随机播放模式 */
    @NonNull
    public final AppCompatImageView songPlayerShuffleImageView;

    /** 歌手名称文本：显示当前歌曲的艺术家信息 */
    @NonNull
    public final AppCompatTextView songPlayerSingerNameTextView;

    /** 上一首按钮：切换到上一首歌曲 */
    @NonNull
    public final AppCompatImageView songPlayerSkipBackImageView;

    /** 下一首按钮：切换到下一首歌曲 */
    @NonNull
    public final AppCompatImageView songPlayerSkipNextImageView;

    /** 歌曲标题文本：显示当前歌曲的标题信息 */
    @NonNull
    public final AppCompatTextView songPlayerTitleTextView;

    /** 播放/暂停切换按钮：控制音频的播放和暂停状态 */
    @NonNull
    public final AppCompatImageView songPlayerToggleImageView;

    /** 总时长文本：显示音频总播放时长 */
    @NonNull
    public final AppCompatTextView songPlayerTotalTimeTextView;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param songPlayerContainer 播放器主容器
     * @param songPlayerHorizontalGuideline 水平参考线
     * @param songPlayerImageView 封面图片
     * @param songPlayerPassedTimeTextView 已播放时间文本
     * @param songPlayerProgressBar 内容加载进度条
     * @param songPlayerProgressSeekBar 播放进度拖拽条
     * @param songPlayerRepeatImageView 循环按钮
     * @param songPlayerShuffleImageView 随机按钮
     * @param songPlayerSingerNameTextView 歌手名称文本
     * @param songPlayerSkipBackImageView 上一首按钮
     * @param songPlayerSkipNextImageView 下一首按钮
     * @param songPlayerTitleTextView 歌曲标题文本
     * @param songPlayerToggleImageView 播放/暂停切换按钮
     * @param songPlayerTotalTimeTextView 总时长文本
     */
    private ViewAudioPlayerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout songPlayerContainer,
                                   @NonNull Guideline songPlayerHorizontalGuideline,
                                   @NonNull AppCompatImageView songPlayerImageView,
                                   @NonNull AppCompatTextView songPlayerPassedTimeTextView,
                                   @NonNull ContentLoadingProgressBar songPlayerProgressBar,
                                   @NonNull AppCompatSeekBar songPlayerProgressSeekBar,
                                   @NonNull AppCompatImageView songPlayerRepeatImageView,
                                   @NonNull AppCompatImageView songPlayerShuffleImageView,
                                   @NonNull AppCompatTextView songPlayerSingerNameTextView,
                                   @NonNull AppCompatImageView songPlayerSkipBackImageView,
                                   @NonNull AppCompatImageView songPlayerSkipNextImageView,
                                   @NonNull AppCompatTextView songPlayerTitleTextView,
                                   @NonNull AppCompatImageView songPlayerToggleImageView,
                                   @NonNull AppCompatTextView songPlayerTotalTimeTextView) {
        // Each field is final and set only here. rootView and songPlayerContainer arrive from bind
        // as the same ConstraintLayout.
        this.rootView = rootView;
        this.songPlayerContainer = songPlayerContainer;
        this.songPlayerHorizontalGuideline = songPlayerHorizontalGuideline;
        this.songPlayerImageView = songPlayerImageView;
        this.songPlayerPassedTimeTextView = songPlayerPassedTimeTextView;
        this.songPlayerProgressBar = songPlayerProgressBar;
        this.songPlayerProgressSeekBar = songPlayerProgressSeekBar;
        this.songPlayerRepeatImageView = songPlayerRepeatImageView;
        this.songPlayerShuffleImageView = songPlayerShuffleImageView;
        this.songPlayerSingerNameTextView = songPlayerSingerNameTextView;
        this.songPlayerSkipBackImageView = songPlayerSkipBackImageView;
        this.songPlayerSkipNextImageView = songPlayerSkipNextImageView;
        this.songPlayerTitleTextView = songPlayerTitleTextView;
        this.songPlayerToggleImageView = songPlayerToggleImageView;
        this.songPlayerTotalTimeTextView = songPlayerTotalTimeTextView;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return ConstraintLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object as songPlayerContainer, so either reference can be used to act
        // on the whole player.
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return ViewAudioPlayerBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return ViewAudioPlayerBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here. Attachment, when requested, happens through the
        // explicit addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a child is missing, the exception leaves the inflated player
        // already inside the parent.
        return bind(root);
    }

    /**
     * 绑定视图：将现有视图绑定到视图绑定类
     *
     * <p>用于将已创建的视图转换为视图绑定实例</p>
     *
     * @param rootView 现有的根视图
     * @return ViewAudioPlayerBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static ViewAudioPlayerBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after any break it still holds the id
        // of the failed lookup. The code after the block turns that id into a name for the
        // exception.
        int id;
        // The ConstraintLayout cast at the top of this block runs before any lookup. A root of
        // another type fails with ClassCastException before any child is checked.
        missingId: {
            // 根视图即播放器主容器
            ConstraintLayout songPlayerContainer = (ConstraintLayout) rootView;

            // 逐个检查并绑定播放器的所有控件
            id = R.id.song_player_horizontal_guideline;
            // findChildViewById searches the views under the root, not the root itself, which is
            // why the container comes from a cast instead. Its generic result is cast to the
            // declared type on assignment. A view with this id but a different class throws
            // ClassCastException rather than producing null.
            Guideline songPlayerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerHorizontalGuideline == null) {
                // break skips every later lookup and the constructor call. Control jumps to the
                // code after the block, with id still set to the guideline's id.
                break missingId;
            }

            id = R.id.song_player_image_view;
            AppCompatImageView songPlayerImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerImageView == null) {
                break missingId;
            }

            id = R.id.song_player_passed_time_text_view;
            AppCompatTextView songPlayerPassedTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerPassedTimeTextView == null) {
                break missingId;
            }

            id = R.id.song_player_progress_bar;
            ContentLoadingProgressBar songPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerProgressBar == null) {
                break missingId;
            }

            // Lookup order decides which id is reported when several are absent. If both the seek
            // bar and the title label were missing, the message would name
            // song_player_progress_seek_bar, because it is checked first.
            id = R.id.song_player_progress_seek_bar;
            AppCompatSeekBar songPlayerProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerProgressSeekBar == null) {
                break missingId;
            }

            id = R.id.song_player_repeat_image_view;
            AppCompatImageView songPlayerRepeatImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerRepeatImageView == null) {
                break missingId;
            }

            id = R.id.song_player_shuffle_image_view;
            AppCompatImageView songPlayerShuffleImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerShuffleImageView == null) {
                break missingId;
            }

            id = R.id.song_player_singer_name_text_view;
            AppCompatTextView songPlayerSingerNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerSingerNameTextView == null) {
                break missingId;
            }

            id = R.id.song_player_skip_back_image_view;
            AppCompatImageView songPlayerSkipBackImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerSkipBackImageView == null) {
                break missingId;
            }

            id = R.id.song_player_skip_next_image_view;
            AppCompatImageView songPlayerSkipNextImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerSkipNextImageView == null) {
                break missingId;
            }

            id = R.id.song_player_title_text_view;
            AppCompatTextView songPlayerTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerTitleTextView == null) {
                break missingId;
            }

            id = R.id.song_player_toggle_image_view;
            AppCompatImageView songPlayerToggleImageView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerToggleImageView == null) {
                break missingId;
            }

            // This is the last of the thirteen lookups. Getting past it means every child was
            // found and the constructor below receives the root twice.
            id = R.id.song_player_total_time_text_view;
            AppCompatTextView songPlayerTotalTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerTotalTimeTextView == null) {
                break missingId;
            }

            // 所有必需控件检查通过，创建并返回视图绑定实例
            return new ViewAudioPlayerBinding((ConstraintLayout) rootView, songPlayerContainer,
                    songPlayerHorizontalGuideline, songPlayerImageView, songPlayerPassedTimeTextView,
                    songPlayerProgressBar, songPlayerProgressSeekBar, songPlayerRepeatImageView,
                    songPlayerShuffleImageView, songPlayerSingerNameTextView, songPlayerSkipBackImageView,
                    songPlayerSkipNextImageView, songPlayerTitleTextView, songPlayerToggleImageView,
                    songPlayerTotalTimeTextView);
        }
        // 必需的视图缺失，抛出详细异常信息
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its qualified resource name, ending in id/ and
        // the entry, for example song_player_total_time_text_view. The failure is reported as a
        // NullPointerException, so callers that catch it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
