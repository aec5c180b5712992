package stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import editor.eraser.StickerView;

import fight.battle.editor.injury.effects.R;

import java.util.ArrayList;
import java.util.List;

import util.IdViewPair;

/**
 * The layer list: the stage's stickers, topmost first. Dragging a row restacks the stickers, a
 * row's lock locks or unlocks its sticker, and the lock-all image does it for every sticker.
 * ActFight fills itemList, lockStates (indexed by the stage's child index) and lockStatus each
 * time it opens the list.
 */
public class StickerListFragment extends Fragment {

    public FrameLayout stickerContainer, itemFrame;
    public Button lockButton;
    public List<IdViewPair> itemList = new ArrayList<>();
    /**
     * Empty until ActFight sizes it to the stage's child count; every index read here assumes
     * that.
     */
    public boolean[] lockStates = new boolean[0];
    /**
     * Always one of "Lock_All", "UnLock_All" or "Lock_Mixed", as showLockStatus sets it.
     */
    public String lockStatus = "Lock_All";
    public View emptyView, listLayout;
    public ImageView lockAllImage;
    public DragListView dragListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sticker_list, container, false);
        emptyView = rootView.findViewById(R.id.emptyView);
        listLayout = rootView.findViewById(R.id.listLayout);
        lockAllImage = rootView.findViewById(R.id.lockAllImage);
        dragListView = rootView.findViewById(R.id.dragListView);
        // The adapter reads itemList itself. ActFight refills that list and then gives the list a
        // new LayoutManager, which drops the old rows and binds every row again.
        RowAdapter adapter = new RowAdapter();
        adapter.setItemList(itemList);
        dragListView.setAdapter(adapter, true);
        // Rows move vertically only.
        dragListView.setCanDragHorizontally(false);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // restack relies on the drag having left itemList in the rows' new order.
                restack();
            }
        });
        lockAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockAll();
            }
        });
        rootView.findViewById(R.id.closeList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeList();
            }
        });
        return rootView;
    }

    /**
     * Stacks the stickers in the rows' order, the first row on top, and moves their lock states
     * with them.
     */
    public void restack() {
        int count = itemList.size();
        // Lock states are saved per row first, because bringChildToFront changes every child
        // index.
        boolean[] rows = new boolean[count];
        for (int p = 0; p < count; p++) {
            rows[p] = lockStates[stickerContainer.indexOfChild(itemList.get(p).view)];
        }
        // From the last row up, each comes to front, so rows A, B, C end with A on top.
        for (int p = count - 1; p >= 0; p--) {
            stickerContainer.bringChildToFront(itemList.get(p).view);
        }
        // The stage may hold more stickers than the list, if one was added while it was open.
        lockStates = new boolean[stickerContainer.getChildCount()];
        for (int p = 0; p < count; p++) {
            lockStates[stickerContainer.indexOfChild(itemList.get(p).view)] = rows[p];
        }
    }

    public void toggleLock(int position) {
        View sticker = itemList.get(position).view;
        // Rows and stage order differ, so the state is found by the sticker's child index.
        int index = stickerContainer.indexOfChild(sticker);
        lockStates[index] = !lockStates[index];
        ((StickerView) sticker).setUnlocked(!lockStates[index]);
        showLockStatus();
    }

    /**
     * "UnLock_All" unlocks every sticker; "Lock_All" and "Lock_Mixed" lock them all.
     */
    public void lockAll() {
        boolean lock = !"UnLock_All".equals(lockStatus);
        for (IdViewPair pair : itemList) {
            lockStates[stickerContainer.indexOfChild(pair.view)] = lock;
            ((StickerView) pair.view).setUnlocked(!lock);
        }
        showLockStatus();
    }

    /**
     * Sets lockStatus and the lock-all image as ActFight does when it opens the list, and redraws
     * the rows.
     */
    public void showLockStatus() {
        int lockedCount = 0;
        // Counts the whole array, so stickers missing from the list count too.
        for (boolean locked : lockStates) {
            if (locked) {
                lockedCount++;
            }
        }
        // An empty array also gives "Lock_All", since this test comes first.
        if (lockedCount == 0) {
            lockStatus = "Lock_All";
        } else if (lockedCount == lockStates.length) {
            lockStatus = "UnLock_All";
        } else {
            lockStatus = "Lock_Mixed";
        }
        // Same icons as the rows: pic_lock5 when anything is locked.
        lockAllImage.setImageResource(lockedCount == 0 ? R.drawable.pic_lock4 : R.drawable.pic_lock5);
        // Rebinding redraws every row's snapshot and lock icon.
        dragListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Slides the list out and shows the layers button again, as ActFight's back does.
     */
    public void closeList() {
        // Moving by the frame's right edge, e.g. -600 for right 600, slides it fully off the left.
        itemFrame.animate().translationX(-itemFrame.getRight()).setDuration(200)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden only after the slide, so it stays visible while moving.
                        itemFrame.setVisibility(View.GONE);
                        lockButton.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    public class RowAdapter extends DragItemAdapter<IdViewPair, RowHolder> {

        @Override
        public long getUniqueItemId(int position) {
            // Ids come from the pairs and must differ per row for drags to track the rows.
            return mItemList.get(position).id;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            View sticker = mItemList.get(position).view;
            // The row shows a snapshot of the sticker as the stage draws it.
            Bitmap snapshot = Bitmap.createBitmap(Math.max(1, sticker.getWidth()),
                    Math.max(1, sticker.getHeight()), Bitmap.Config.ARGB_8888);
            // View.draw paints in the sticker's own frame, without the rotation or position the
            // stage applies.
            sticker.draw(new Canvas(snapshot));
            holder.image.setImageBitmap(snapshot);
            // Read by stage index, so lockStates must be sized before rows bind.
            holder.lock.setImageResource(lockStates[stickerContainer.indexOfChild(sticker)]
                    ? R.drawable.pic_lock5 : R.drawable.pic_lock4);
        }

    }

    public class RowHolder extends DragItemAdapter.ViewHolder {

        public ImageView image, lock;

        public RowHolder(View itemView) {
            // A long press on the sticker's image starts the drag.
            super(itemView, R.id.rowImage, true);
            image = itemView.findViewById(R.id.rowImage);
            lock = itemView.findViewById(R.id.rowLock);
            lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time, so a row moved by a drag toggles its own
                    // sticker.
                    toggleLock(getBindingAdapterPosition());
                }
            });
        }

    }

}
