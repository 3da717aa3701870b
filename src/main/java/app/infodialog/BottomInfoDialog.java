/*
 * Shows a full-width dialog pinned to the bottom of the screen, filled from a parcelable Config.
 * newInstance stores the Config in the fragment arguments, and onViewCreated reads it back to set
 * the icon, title, message and button. The message can have bold character ranges, and the button
 * is wired to dismiss the dialog. View lookups go through a per-fragment id cache, which
 * onDestroyView clears. Config and BoldRange each write their fields to a Parcel in a fixed order,
 * and their creators read them back in that same order.
 */
package app.infodialog;

import static androidx.core.os.BundleKt.bundleOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.syrivia.R;

import app.ui.widgets.TypefaceSpan;

import kotlin.Pair;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BottomInfoDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before DialogFragment builds its dialog, and onCreate comes before
        // that point.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can be null when the fragment is not shown as a dialog, so each window step is
        // guarded rather than assumed.
        Dialog dialog = getDialog();
    
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
    
            Window window = dialog.getWindow();
    
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.windowAnimations = R.style.PopupWindowAnimation;
                }
            }
        }
    
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_bottom_info, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    
        // The cached views belong to the destroyed hierarchy, so the cache is emptied and a
        // recreated view gets fresh lookups.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
    
    
    /**
     * Maps boxed view ids to View objects. It uses a raw type, stays null until the first lookup,
     * and is only emptied in onDestroyView.
     */
    public HashMap viewCache;

    // Looks up a view in the fragment's root view once and caches it by id.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
    
        // The int id is autoboxed to an Integer key, so the later put and this get match on equal
        // ids.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
      
            View mview = this.getView();
            // Before the view exists or after it is destroyed this returns null and caches
            // nothing.
            if (mview == null) {
                return null;
            }
        
            view = mview.findViewById(viewId);
            // A null from findViewById is stored too, but the next call reads it as a miss and
            // searches again.
            this.viewCache.put(viewId, view);
        }
    
        return view;
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width with content height, combined with bottom gravity, makes the window
                // sit as a sheet along the bottom edge.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }
    
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
    
        // With no arguments or no Config under the key, config is null and the inflated layout
        // keeps its defaults.
        Config config = args != null ? (Config) args.getParcelable(CONFIG_KEY) : null;
    
        if (config != null) {
            ((ImageView) this.findCachedView(R.id.icon_iv)).setImageResource(config.getIconRes());
    
            TextView title_tv = (TextView) this.findCachedView(R.id.title_tv);
            title_tv.setText(config.getTitle());
    
            SpannableString spannableMessage = new SpannableString(config.getMessage());
    
            if (config.getBoldRanges().isEmpty() == false) {
                // The font is only loaded when there are ranges to apply. If it fails to load, the
                // message is shown plain.
                Typeface font = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold);
    
                if (font != null) {
                    for (BoldRange range : config.getBoldRanges()) {
                        // start and end are character offsets, with end exclusive. For example,
                        // the message "Tap Save now" with the range (4, 8) bolds "Save".
                        // SpannableString throws IndexOutOfBoundsException if a range falls
                        // outside the message or end is before start.
                        spannableMessage.setSpan(new TypefaceSpan(font), range.getStart(), range.getEnd(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
    
            TextView message_tv = (TextView) this.findCachedView(R.id.message_tv);
            message_tv.setText(spannableMessage);
    
            MaterialButton confirmButton = (MaterialButton) this.findCachedView(R.id.confirm_button);
            confirmButton.setText(config.getButtonText());
        
            // The listener keeps a reference to this fragment and calls dismiss on click.
            confirmButton.setOnClickListener(new CloseClickListener(this));
        }
    }
    
    
    public static BottomInfoDialog newInstance(@NonNull Config config) {
        BottomInfoDialog dialog = new BottomInfoDialog();
        // Arguments survive fragment recreation, so the Config stored under CONFIG_KEY is
        // available again in onViewCreated.
        dialog.setArguments(bundleOf(new Pair[]{new Pair<>(CONFIG_KEY, config)}));
        return dialog;
    }
    
    
    /**
     * Shared by newInstance, which writes the Config, and onViewCreated, which reads it.
     */
    private static final String CONFIG_KEY = "CONFIG_KEY";
    
    
    /**
     * A span range applied to the message text, and a list element that Config writes into its
     * parcel.
     */
    public static final class BoldRange implements Parcelable {
        private final int start;
        private final int end;
        
        /**
         * The Parcelable contract requires a static field named exactly CREATOR, and Config's
         * creator calls this one directly.
         */
        public static final Creator CREATOR = new BoldRangeCreator();
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        public BoldRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
        
        public final int getStart() {
            return this.start;
        }
        public final int getEnd() {
            return this.end;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BoldRange) {
                    BoldRange range = (BoldRange) o;
                    if (this.start == range.start && this.end == range.end) {
                        return true;
                    }
                }
    
                return false;
            } else {
                return true;
            }
        }
        
        @Override
        public int hashCode() {
            // For example, the range (2, 5) hashes to 2 * 31 + 5 = 67, which agrees with equals
            // for equal start and end.
            return start * 31 + end;
        }
        
        @Override
        public String toString() {
            return "BoldRange(from=" + this.start + ", to=" + this.end + ")";
        }
    
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order, start then end, is the order createFromParcel depends on.
            parcel.writeInt(this.start);
            parcel.writeInt(this.end);
        }
    
        public final static class BoldRangeCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readInt becomes start and
                // the second becomes end.
                return new BoldRange(in.readInt(), in.readInt());
            }
    
            @Override
            public final Object[] newArray(int size) {
                return new BoldRange[size];
            }
        }
        
    }
    
    
    public static final class Config implements Parcelable {
        private final int iconRes;
        private final String title;
        private final String message;
        /**
         * The constructor keeps the list reference it was given.
         */
        private final List<BoldRange> boldRanges;
        private final String buttonText;
        
        public static final Creator CREATOR = new ConfigCreator();
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        public Config(@DrawableRes int iconRes, @NonNull String title, @NonNull String message, @NonNull List<BoldRange> boldRanges, @NonNull String buttonText) {
            this.iconRes = iconRes;
            this.title = title;
            this.message = message;
            this.boldRanges = boldRanges;
            this.buttonText = buttonText;
        }
        
        public final int getIconRes() {
            return this.iconRes;
        }
        
        public final String getTitle() {
            return this.title;
        }
        
        public final String getMessage() {
            return this.message;
        }
        
        public final List<BoldRange> getBoldRanges() {
            return this.boldRanges;
        }
        
        public final String getButtonText() {
            return this.buttonText;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Config) {
                    Config config = (Config) o;
                    // The lists are compared with List.equals, element by element through
                    // BoldRange.equals, so the range order matters.
                    if (this.iconRes == config.iconRes && Objects.equals(this.title, config.title) && Objects.equals(this.message, config.message) && Objects.equals(this.boldRanges, config.boldRanges) && Objects.equals(this.buttonText, config.buttonText)) {
                        return true;
                    }
                }
    
                return false;
            } else {
                return true;
            }
        }
        
        @Override
        public int hashCode() {
            // Each field is folded in with a multiply by 31, and a null field counts as 0.
            int hashCode = this.iconRes * 31;
            String title = this.title;
            hashCode = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
            String message = this.message;
            hashCode = (hashCode + (message != null ? message.hashCode() : 0)) * 31;
            
            List<BoldRange> ranges = this.boldRanges;
            hashCode = (hashCode + (ranges != null ? ranges.hashCode() : 0)) * 31;
            
            String buttonText = this.buttonText;
            return hashCode + (buttonText != null ? buttonText.hashCode() : 0);
        }
        
        @Override
        public String toString() {
            return "Config(icon=" + this.iconRes + ", title=" + this.title + ", message=" + this.message + ", boldRanges=" + this.boldRanges + ", buttonText=" + this.buttonText + ")";
        }
    
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.iconRes);
            parcel.writeString(this.title);
            parcel.writeString(this.message);
            // The count is written before the elements so the reader knows how many ranges to read
            // back.
            List boldRangesCount = this.boldRanges;
            parcel.writeInt(boldRangesCount.size());
            Iterator iterator = ((Iterable) boldRangesCount).iterator();
    
            while (iterator.hasNext()) {
                Object element = iterator.next();
                ((BoldRange) element).writeToParcel(parcel, 0);
            }
    
            // The button text is written last, after all ranges, and the creator reads it in that
            // same position.
            parcel.writeString(this.buttonText);
        }
    
        public final static class ConfigCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                int iconRes = in.readInt();
                String title = in.readString();
                String message = in.readString();
                int boldRangesSize = in.readInt();
                // The list is presized to the count. The loop counts down to zero and reads one
                // range per pass.
                Collection boldRangesTemp = new ArrayList(boldRangesSize);
    
                while (boldRangesSize != 0) {
                    // Each pass consumes two ints through BoldRange.CREATOR, keeping the parcel
                    // position in step with how the ranges were written.
                    boldRangesTemp.add((BoldRange) BoldRange.CREATOR.createFromParcel(in));
                    --boldRangesSize;
                }
    
                List boldRanges = (List) boldRangesTemp;
                String buttonText = in.readString();
                
                return new Config(iconRes, title, message, boldRanges, buttonText);
            }
    
            @Override
            public final Object[] newArray(int size) {
                return new Config[size];
            }
        }
        
    }
    
}
