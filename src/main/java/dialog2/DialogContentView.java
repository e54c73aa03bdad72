/*
 * Builds the title part of a circledialog dialog in code. A vertical container holds a
 * RelativeLayout header with an icon to the left of the title, and below it an optional subtitle,
 * all styled from the TitleParams, SubTitleParams and DialogParams given to the constructor. The
 * view fields are filled as initViews runs its steps, which must stay in order, and the finished
 * views are then handed to OnCreateTitleListener for further changes. The header and subtitle
 * backgrounds fall back to the dialog color when their own color is 0.
 */
package dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TitleParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mylhyl.circledialog.view.listener.OnCreateTitleListener;

public final class DialogContentView extends LinearLayout {
    public DialogParams dialogParams;
    public TitleParams titleParams;
    public SubTitleParams subTitleParams;
    public OnCreateTitleListener listener;
    public RelativeLayout headerLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public DialogContentView(Context context, DialogParams params,
                             TitleParams titleParams,
                             SubTitleParams subTitleParams,
                             OnCreateTitleListener listener) {
        super(context);
        this.dialogParams = params;
        this.titleParams = titleParams;
        this.subTitleParams = subTitleParams;
        this.listener = listener;

        // All building runs inside the constructor, so dialogParams and titleParams must be
        // non-null by this point. subTitleParams and listener may be null.
        initViews();
    }

    /**
     * createHeader must run first because the icon and title are added into headerLayout. addTitle
     * attaches the header to this container, so running addSubTitle before it would put the
     * subtitle above the header.
     */
    public final void initViews() {
        // 容器基本参数
        LayoutParams containerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(containerParams);
        setOrientation(LinearLayout.VERTICAL);

        // 创建标题区域
        createHeader();

        // 添加图标
        addIcon();

        // 添加标题
        addTitle();

        // 添加副标题
        addSubTitle();

        // 通知监听器所有 View 已创建
        if (listener != null) {
            // subTitleView is still null here when no subtitle params were given, so the listener
            // must accept a null subtitle.
            listener.onCreateTitle(iconView, titleView, subTitleView);
        }
    }

    public final void createHeader() {
        headerLayout = new RelativeLayout(getContext());
        LayoutParams headerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setGravity(titleParams.gravity); // 应用标题对齐方式
        // The side padding is a fixed 50 pixels, since setPadding takes pixels, so the inset
        // differs across screen densities.
        headerLayout.setPadding(50, 0, 50, 0);

        // A value of 0 counts as unset and falls back to dialogParams.backgroundColor, so a fully transparent
        // color cannot be chosen here.
        int backgroundColor = titleParams.backgroundColor != 0
                ? titleParams.backgroundColor
                : dialogParams.backgroundColor;
        headerLayout.setBackgroundColor(backgroundColor);
    }

    @NonNull
    public final void addTitle() {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        // The fixed id lets the icon's LEFT_OF rule find the title. RelativeLayout resolves its
        // rules at layout time, so adding the icon before the title still works.
        titleView.setId(android.R.id.title); // 设置 Title ID
        // 设置布局参数
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
        // 设置高度
        if (this.titleParams.height != 0) {
            titleView.setHeight(this.titleParams.height);
        }
        // 设置文本颜色
        titleView.setTextColor(this.titleParams.textColor);
        // 设置文本大小
        titleView.setTextSize(this.titleParams.textSize);
        // 设置文本内容
        titleView.setText(this.titleParams.text);
        // 设置内边距
        if (this.titleParams.padding != null) {
            titleView.setPadding(
                    this.titleParams.padding[0],
                    this.titleParams.padding[1],
                    this.titleParams.padding[2],
                    this.titleParams.padding[3]
            );
        }
        // 设置字体样式
        titleView.setTypeface(titleView.getTypeface(), this.titleParams.styleText);
        // 添加到标题布局
        headerLayout.addView(titleView);
        // Adding the header here, after the icon and title, makes it the container's first child,
        // above any subtitle.
        addView(headerLayout);
    }

    // 创建并配置图标
    @NonNull
    public final void addIcon() {
        // The icon view is created and added even when there is no icon, so the listener always
        // receives a non-null icon view.
        iconView = new ImageView(getContext());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        iconParams.addRule(RelativeLayout.LEFT_OF, android.R.id.title); // 在标题左侧
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL); // 垂直居中
        iconView.setLayoutParams(iconParams);
        // 有图标资源时显示图标
        if (titleParams.icon != 0) {
            iconView.setImageResource(titleParams.icon);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE); // 无图标时隐藏
        }
        headerLayout.addView(iconView); // 添加到标题栏
    }

    @Nullable
    public final void addSubTitle() {
        // Without subtitle params no view is created or added, and subTitleView stays null.
        if (subTitleParams != null) {
            subTitleView = new TextView(getContext());
            subTitleView.setGravity(Gravity.CENTER);

            applyBackgroundColor(subTitleView, subTitleParams.backgroundColor, dialogParams.backgroundColor);

            subTitleView.setGravity(subTitleParams.gravity);
            if (subTitleParams.height != 0) {
                subTitleView.setHeight(subTitleParams.height);
            }
            // 设置文本颜色
            subTitleView.setTextColor(subTitleParams.textColor);
            // 设置文本大小
            subTitleView.setTextSize(subTitleParams.textSize);
            // 设置文本内容
            subTitleView.setText(subTitleParams.text);
            // 设置内边距
            if (subTitleParams.padding != null) {
                subTitleView.setPadding(
                        subTitleParams.padding[0],
                        subTitleParams.padding[1],
                        subTitleParams.padding[2],
                        subTitleParams.padding[3]
                );
            }
            // 设置字体样式
            subTitleView.setTypeface(subTitleView.getTypeface(), subTitleParams.styleText);
            // 添加到容器
            addView(subTitleView);
        }
    }

    public final void applyBackgroundColor(TextView textView, int paramColor, int defaultColor) {
        // Same zero-means-unset rule as the header: a paramColor of 0 selects defaultColor, and
        // any other value is used as it is.
        int backgroundColor = (paramColor != 0) ? paramColor : defaultColor;
        textView.setBackgroundColor(backgroundColor);
    }
}
