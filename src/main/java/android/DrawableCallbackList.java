/*
 * Sends Drawable.Callback events to several listeners, each held through a weak reference, so one
 * drawable can drive more than one view without keeping them reachable. addCallback and each
 * dispatch method prune entries whose listener has been collected, and removeCallback drops them
 * too. When invalidateViews is true, View listeners are invalidated as a whole instead of
 * receiving invalidateDrawable. The list is a CopyOnWriteArrayList, and every index loop steps
 * back one place after a removal so the next entry is not skipped.
 */
package android;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawableCallbackList implements Drawable.Callback {
    public final boolean invalidateViews;
    /**
     * Entries are matched by the listener they wrap, through CallbackReference.equals, not by the
     * reference object.
     */
    public final CopyOnWriteArrayList<CallbackReference> callbacks = new CopyOnWriteArrayList<>();

    /**
     * By default every listener, Views included, receives invalidateDrawable directly.
     */
    public DrawableCallbackList() {
        this(false);
    }

    public DrawableCallbackList(boolean invalidateViews) {
        this.invalidateViews = invalidateViews;
    }

    public void addCallback(Drawable.Callback callback) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            DrawableCallbackList.CallbackReference currentCallback = this.callbacks.get(i);
            if (currentCallback.get() == null) {
                this.callbacks.remove(currentCallback);
                // 删除后下标回退，避免跳过下一个元素
                i--;
            }
        }

        // addIfAbsent relies on CallbackReference.equals, so adding the same callback twice leaves
        // a single entry.
        this.callbacks.addIfAbsent(new DrawableCallbackList.CallbackReference(callback));
    }

    public void removeCallback(Drawable.Callback callback) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            DrawableCallbackList.CallbackReference currentCallback = this.callbacks.get(i);
            Drawable.Callback current = currentCallback.get();
            // One pass drops both the given callback and any entries whose listener is already
            // gone.
            if (current == null || current == callback) {
                this.callbacks.remove(currentCallback);
                i--;
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            DrawableCallbackList.CallbackReference currentCallback = this.callbacks.get(i);
            Drawable.Callback callback = currentCallback.get();
            if (callback != null) {
                // With invalidateViews set, a View is redrawn through invalidate() rather than
                // told which drawable changed.
                if (this.invalidateViews && callback instanceof View) {
                    ((View) callback).invalidate();
                } else {
                    callback.invalidateDrawable(who);
                }
            } else {
                this.callbacks.remove(currentCallback);
                i--;
            }
        }

    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            DrawableCallbackList.CallbackReference currentCallback = this.callbacks.get(i);
            Drawable.Callback callback = currentCallback.get();
            if (callback != null) {
                callback.scheduleDrawable(who, what, when);
            } else {
                this.callbacks.remove(currentCallback);
                i--;
            }
        }

    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            DrawableCallbackList.CallbackReference currentCallback = this.callbacks.get(i);
            Drawable.Callback callback = currentCallback.get();
            if (callback != null) {
                callback.unscheduleDrawable(who, what);
            } else {
                this.callbacks.remove(currentCallback);
                i--;
            }
        }

    }

    /**
     * A weak reference whose equality and hash follow the wrapped callback, so list lookups find
     * an entry by its listener.
     */
    public static final class CallbackReference extends WeakReference<Drawable.Callback> {
        public CallbackReference(Drawable.Callback callback) {
            super(callback);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj != null && DrawableCallbackList.CallbackReference.class == obj.getClass()) {
                //获取对象t的弱引用对象
                return this.get() == ((DrawableCallbackList.CallbackReference) obj).get();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            //获取对象t的弱引用对象
            Drawable.Callback t = this.get();
            // A cleared reference hashes to 0, which agrees with equals treating two cleared
            // references as equal, since both get() calls return null.
            return t != null ? t.hashCode() : 0;
        }
    }
}
