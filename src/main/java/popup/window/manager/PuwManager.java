/*
 * Requests arrive through addDialog, which drops duplicates and then calls showNext. showNext is
 * also retried from unlock, resume, removeDialog of the showing dialog, and the destroy callback
 * it registers. The one `showing` entry blocks every other popup until it is cleared. It is
 * cleared either by removeDialog or when the fragment manager reports the shown dialog destroyed,
 * and that destroy callback starts the next one. A queued entry whose fragment manager has saved
 * its state simply waits for the next trigger.
 */
package popup.window.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page's popups one at a time: the queued dialog of the highest priority first (the
 * earlier queued among equals), the next once it is gone. Nothing new shows while the manager is
 * locked (another popup owns the screen) or paused (the page is not in front).
 */
public class PuwManager {
    private static final PuwManager INSTANCE = new PuwManager();

    /**
     * One request. Its fields are kept as given, except a null tag, which addDialog turns into "".
     */
    private static class Entry {
        final FragmentManager fragmentManager;
        final DialogFragment dialog;
        final String tag;
        final int priority;
        final PuwPageConfig.PageType pageType;

        Entry(FragmentManager fragmentManager, DialogFragment dialog, String tag, int priority, PuwPageConfig.PageType pageType) {
            this.fragmentManager = fragmentManager;
            this.dialog = dialog;
            this.tag = tag;
            this.priority = priority;
            this.pageType = pageType;
        }
    }

    /**
     * Waiting entries in the order they were added; showNext relies on this order to break
     * priority ties.
     */
    private final List<Entry> queue = new ArrayList<>();
    private Entry showing;
    private boolean locked;
    private boolean paused;

    public static PuwManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag, int priority,
                          PuwPageConfig.PageType pageType) {
        if (dialog == null) {
            return;
        }
        // Duplicates are matched by instance, not by tag, so the same dialog object is never
        // queued twice or queued while it is showing.
        if (showing != null && showing.dialog == dialog) {
            return;
        }
        for (Entry entry : queue) {
            if (entry.dialog == dialog) {
                return;
            }
        }
        // The null tag becomes "" so that the tag.equals calls in removeDialog never run on null.
        queue.add(new Entry(fragmentManager, dialog, tag == null ? "" : tag, priority, pageType));
        showNext();
    }

    /** Drops the queued or shown dialog of this tag; dismisses it when it shows and dismiss is true. */
    public void removeDialog(String tag, boolean dismiss) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited; every queued entry with an equal tag goes.
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i).tag.equals(tag)) {
                queue.remove(i);
            }
        }
        if (showing != null && showing.tag.equals(tag)) {
            Entry entry = showing;
            // Cleared before dismissing, so the destroy callback sees showing != shown and does
            // not run showNext a second time.
            showing = null;
            if (dismiss && entry.dialog.isAdded()) {
                entry.dialog.dismissAllowingStateLoss();
            }
            showNext();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
        showNext();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        showNext();
    }

    /** The number of dialogs waiting (not the one showing). */
    public int getQueueSize() {
        return queue.size();
    }

    private void showNext() {
        if (locked || paused || showing != null || queue.isEmpty()) {
            return;
        }
        // The strict > keeps the earliest among equals: with priorities 700, 900, 900 queued in
        // that order, the first 900 wins.
        Entry next = queue.get(0);
        for (Entry entry : queue) {
            if (entry.priority > next.priority) {
                next = entry;
            }
        }
        // A destroyed manager can never show its dialog, so the entry is dropped and the next best
        // is tried at once.
        if (next.fragmentManager.isDestroyed()) {
            queue.remove(next);
            showNext();
            return;
        }
        // The entry stays queued and showing stays null, so a later add, unlock, resume or removal
        // retries it.
        if (next.fragmentManager.isStateSaved()) {
            return;
        }
        queue.remove(next);
        showing = next;
        final Entry shown = next;
        // Not recursive, so only fragments of this manager report here. The callback unregisters
        // itself on the dialog's destruction, and the identity check keeps a stale callback from
        // clearing a newer showing entry.
        next.fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == shown.dialog) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    if (showing == shown) {
                        showing = null;
                        showNext();
                    }
                }
            }
        }, false);
        // DialogFragment.show commits a transaction, so the dialog appears once the main looper
        // runs it.
        next.dialog.show(next.fragmentManager, next.tag);
    }
}
