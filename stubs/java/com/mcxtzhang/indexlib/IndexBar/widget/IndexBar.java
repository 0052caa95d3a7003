package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in (stubs/) for the SuspensionIndexBar library, which no registry serves here: a column of
 * index letters (A–Z and #, or with setNeedRealIndex(true) only those the data has). Touching a
 * letter scrolls the list to its first item and shows the letter in the pressed-show TextView.
 * The pinyin comes from pinyin4j.
 */
public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper dataHelper = new DataHelper();
    private List<String> letters = ALL;
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private TextView pressedShowTextView;

    public IndexBar(Context context) {
        this(context, null);
    }

    /**
     * The library's XML attributes for index text size and press background are not read here.
     * Letters are always 12sp grey, and while pressed the background is always a fixed translucent
     * black.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        pressedShowTextView = view;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean need) {
        needRealIndex = need;
        buildLetters();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        return this;
    }

    /** Fills the beans' pinyin and tags, sorts them, and shows their letters. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas == null ? new ArrayList<BaseIndexPinyinBean>() : datas;
        dataHelper.sortSourceDatas(sourceDatas);
        buildLetters();
        return this;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    private void buildLetters() {
        if (!needRealIndex) {
            letters = ALL;
            return;
        }
        letters = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (!letters.contains(bean.getBaseIndexTag())) letters.add(bean.getBaseIndexTag());
        }
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return ALL.indexOf(a) - ALL.indexOf(b);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        float textCenter = (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, getPaddingTop() + cell * (i + 0.5f) - textCenter, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) return true;
                setBackgroundColor(0x33000000);
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                int index = Math.max(0, Math.min(letters.size() - 1, (int) ((event.getY() - getPaddingTop()) / cell)));
                String letter = letters.get(index);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(VISIBLE);
                    pressedShowTextView.setText(letter);
                }
                for (int i = 0; layoutManager != null && i < sourceDatas.size(); i++) {
                    if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0);
                if (pressedShowTextView != null) pressedShowTextView.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Turns each bean's target into pinyin and an index tag, and sorts the list by them. */
    public static class DataHelper {
        private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

        DataHelper() {
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }

        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) return;
            for (BaseIndexPinyinBean bean : datas) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    boolean aOther = "#".equals(a.getBaseIndexTag()), bOther = "#".equals(b.getBaseIndexTag());
                    if (aOther != bOther) return aOther ? 1 : -1;
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }

        /** Word-aware pinyin (pinyin4j reads e.g. 重庆 as CHONGQING); other characters are kept, upper-cased. */
        private String toPinyin(String text) {
            if (text == null) return "";
            try {
                return PinyinHelper.toHanYuPinyinString(text, format, "", true).toUpperCase(Locale.ROOT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
