/*
 * Binds each of the app's list adapters into a RecyclerView under Robolectric and reads back what
 * every row shows. bind creates and binds one holder per item through the adapter's own calls, so
 * no layout pass is needed and every row exists at once. Items come from single-quoted JSON, which
 * Gson's fromJson reads leniently. glide uses reflection to recover what Glide was asked to load
 * into a view. setUp clears the preference store and BaseApplication.cacheMap, which the video
 * rows read and change.
 */
package com.elrovan.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrovan.app.BaseApplication;
import com.elrovan.app.bean.MediaBean;
import com.elrovan.app.bean.PhotoKeyBean;
import com.elrovan.app.bean.ShareBean;
import com.elrovan.app.bean.v2.RecordsBean;
import com.elrovan.app.bean.v2.RightTextBean;
import com.elrovan.app.bean.v2.TopBannerBean;
import com.elrovan.app.bean.v2.TopBannerChildBean.PageBean;
import com.lemi.app.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import util.Constants;
import util.LocalGlobalData;

/** Each adapter binds rows in a RecyclerView as its code says. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.getInstance().clear();
        BaseApplication.cacheMap.clear();
    }

    <T> List<BaseViewHolder> bind(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> items) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The data is set before any holder is made, because getItemViewType(i) and bindViewHolder
        // read item i from the adapter's list.
        adapter.setList(items);
        List<BaseViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Asking for the view type at each index lets rows of another type, such as the ad
            // row, get their own layout; each row is a separate holder.
            BaseViewHolder row = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row);
        }
        return rows;
    }

    static <T> List<T> beans(Class<T[]> type, String json) {
        // Copying into a new ArrayList gives a growable list, since Arrays.asList is fixed-size
        // and an adapter may append to the list it holds.
        return new ArrayList<>(Arrays.asList(GsonUtils.fromJson(json, type)));
    }

    static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and a
        // missing name throws NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** What Glide was asked to load into the view: model, what it decodes to, then its transformations. */
    static List<Object> glide(BaseViewHolder row, int id) throws Exception {
        // Glide keeps its request on the target view under this tag. Its private fields model,
        // transcodeClass and requestOptions give the source, the result type (GifDrawable after
        // asGif, otherwise Drawable) and the transformations. The contains checks below rely on
        // the transformations' equals, which compares values such as the corner radius.
        Object request = row.getView(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        List<Object> load = new ArrayList<>(Arrays.asList(field(request, "model"), field(request, "transcodeClass")));
        load.addAll(((BaseRequestOptions<?>) field(request, "requestOptions")).getTransformations().values());
        return load;
    }

    static String text(BaseViewHolder row, int id) {
        return ((TextView) row.getView(id)).getText().toString();
    }

    @Test
    public void allPhotoShowsBundledImageOnlyForAllInFirstRow() throws Exception {
        // Both items have the path All, but only the first also has an img resource and shows it
        // directly; the second is loaded through Glide from a file Uri of its path.
        List<BaseViewHolder> rows = bind(new AllPhotoAdapter(null), beans(MediaBean[].class,
                "[{path:'All',img:" + R.mipmap.ic_launcher + "},{path:'All'}]"));
        ImageView first = rows.get(0).getView(R.id.iv_all_img);
        assertEquals(R.mipmap.ic_launcher, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(Uri.fromFile(new File("All")), glide(rows.get(1), R.id.iv_all_img).get(0));
    }

    @Test
    public void faceBannerRowsAndAddItems() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).initAdSdk();
        // initAdSdk runs first so the type 1 row can fill its ad frame. The expected result: a.gif
        // is loaded as a GifDrawable, b.webp as a Drawable, and only c.png gets 50-pixel rounded
        // corners.
        List<TopBannerBean> items = beans(TopBannerBean[].class, "[{groupImg1:'a.gif'},{groupImg1:'b.webp'},{groupImg1:'c.png'},{type:1}]");
        FaceBannerAdapter adapter = new FaceBannerAdapter(items, activity);
        List<BaseViewHolder> rows = bind(adapter, items);
        assertEquals(Arrays.asList("a.gif", GifDrawable.class), glide(rows.get(0), R.id.iv_banner).subList(0, 2));
        assertEquals(Arrays.asList("b.webp", Drawable.class), glide(rows.get(1), R.id.iv_banner).subList(0, 2));
        assertFalse(glide(rows.get(1), R.id.iv_banner).contains(new RoundedCorners(50)));
        assertTrue(glide(rows.get(2), R.id.iv_banner).contains(new RoundedCorners(50)));
        FrameLayout ad = rows.get(3).getView(R.id.fl_ad);
        // The ad reaches the frame asynchronously, so the test polls up to 500 rounds of 10 ms,
        // idling the main looper, until the frame has a child; the check below fails if none came.
        for (int i = 0; i < 500 && ad.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ad.getChildCount());

        int[] inserted = new int[2];
        // Keeps the last start and sums the counts, so inserts from several calls add up.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] += itemCount;
            }
        });
        // Null and empty lists must report no insert.
        adapter.addItems(null);
        adapter.addItems(new ArrayList<>());
        assertEquals(0, inserted[1]);
        // Two beans after the four bound rows: one insert starting at 4 with size 2, and six items
        // in all.
        adapter.addItems(Arrays.asList(new TopBannerBean(), new TopBannerBean()));
        assertArrayEquals(new int[]{4, 2}, inserted);
        assertEquals(6, adapter.getItemCount());
    }

    @Test
    public void marqueeRowsShowStartAndEnd() {
        List<BaseViewHolder> rows = bind(new MarqueeAdapter(), beans(RightTextBean[].class, "[{start:'张三',end:'开通了会员'},{start:'李四'}]"));
        assertEquals("张三", text(rows.get(0), R.id.tv_start));
        assertEquals("开通了会员", text(rows.get(0), R.id.tv_end));
        assertEquals("李四", text(rows.get(1), R.id.tv_start));
        for (BaseViewHolder row : rows) {
            // The width may be anything from 600 to 800 inclusive, while the height must be
            // exactly 120.
            int width = row.itemView.getLayoutParams().width;
            assertTrue(width >= 600 && width <= 800);
            assertEquals(120, row.itemView.getLayoutParams().height);
        }
    }

    @Test
    public void photoListPrefersGifUrl() throws Exception {
        // Expected: a non-empty gif url wins over the jpg, and the extension picks the decoder, so
        // a.gif is a GifDrawable and b.webp a Drawable; an empty gif url falls back to c.jpg with
        // a center crop.
        List<BaseViewHolder> rows = bind(new PhotoListAdapter(null), beans(PageBean.RecordsBean[].class,
                "[{bannerImgGif:'a.gif',bannerImgPj:'a.jpg'},{bannerImgGif:'b.webp'},{bannerImgGif:'',bannerImgPj:'c.jpg'}]"));
        assertEquals(Arrays.asList("a.gif", GifDrawable.class), glide(rows.get(0), R.id.iv_img).subList(0, 2));
        assertEquals(Arrays.asList("b.webp", Drawable.class), glide(rows.get(1), R.id.iv_img).subList(0, 2));
        List<Object> still = glide(rows.get(2), R.id.iv_img);
        assertEquals("c.jpg", still.get(0));
        assertTrue(still.contains(new CenterCrop()));
    }

    @Test
    public void photoTypeShowsLastSegmentAndCheckColour() {
        // The text is the last path segment (Camera from /DCIM/Camera), while all shows 全部照片; the
        // checked row is white and the others grey.
        List<BaseViewHolder> rows = bind(new PhotoTypeAdapter(null), beans(PhotoKeyBean[].class, "[{path:'/DCIM/Camera',isCheck:true},{path:'all'}]"));
        TextView checked = rows.get(0).getView(R.id.tv_photo_type);
        TextView other = rows.get(1).getView(R.id.tv_photo_type);
        assertEquals("Camera", checked.getText().toString());
        assertEquals("全部照片", other.getText().toString());
        assertEquals(0xFFFFFFFF, checked.getCurrentTextColor());
        assertEquals(0xFF999999, other.getCurrentTextColor());
    }

    @Test
    public void shareShowsNameAndImage() {
        BaseViewHolder row = bind(new ShareAdapter(null), beans(ShareBean[].class, "[{name:'微信',image:" + R.mipmap.ic_launcher + "}]")).get(0);
        assertEquals("微信", text(row, R.id.tv_share));
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) row.getView(R.id.iv_share)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectPhotoRowsPlayVideoAndReachListener() throws Exception {
        // The saved login marks a member and the free counts are 3 and 5; the row label shows 3,
        // the first count.
        SPUtils.getInstance().put(Constants.KEY_USER_INFO, "{member:true}");
        LocalGlobalData.getInstance().setFreeCounts(3, 5);
        File cached = new File(activity.getCacheDir(), "1.mp4");
        cached.createNewFile();
        // The cache keys match the items' imgEffectId: 1 points at a real file, and 2 at a path
        // that does not exist.
        BaseApplication.cacheMap.put("1", cached.getPath());
        BaseApplication.cacheMap.put("2", "/missing.mp4");
        SelectPhotoAdapter adapter = new SelectPhotoAdapter(null, activity);
        List<Integer> taps = new ArrayList<>();
        adapter.setListener(new SelectPhotoAdapter.OnItemActionListener() {
            @Override
            public void onPhotoSelected(View view, PageBean.RecordsBean item, int position) {
                taps.add(position);
            }

            @Override
            public void onFreeSelected(View view, PageBean.RecordsBean item, int position) {
                taps.add(-position);
            }
        });
        List<BaseViewHolder> rows = bind(adapter, beans(PageBean.RecordsBean[].class, "[{title:'cached',videoUrl:'http://v/1.mp4',imgEffectId:1},"
                + "{videoUrl:'http://v/2.mp4',imgEffectId:2},{templateUrl:'t.gif'}]"));
        assertEquals("cached", text(rows.get(0), R.id.toolbar_name));
        assertEquals("免费试用(3)", text(rows.get(0), R.id.tv_num));
        assertEquals(View.VISIBLE, rows.get(0).getView(R.id.ll_select_free).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) rows.get(0).getView(R.id.video));
        // Row 0 plays the cached file instead of its url.
        assertEquals(Uri.fromFile(cached).toString(), video.getVideoURIString());
        // Row 1's cached path is missing, so it streams the url and key 2 is dropped from the
        // cache.
        assertEquals("http://v/2.mp4", shadowOf((VideoView) rows.get(1).getView(R.id.video)).getVideoURIString());
        assertFalse(BaseApplication.cacheMap.containsKey("2"));
        assertEquals(Arrays.asList("t.gif", GifDrawable.class), glide(rows.get(2), R.id.iv_img).subList(0, 2));

        // The cached file fails to play: the entry is dropped and the url streamed.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals("http://v/1.mp4", video.getVideoURIString());
        assertFalse(BaseApplication.cacheMap.containsKey("1"));

        // The photo area of row 1 reaches onPhotoSelected and the free area of row 2 reaches
        // onFreeSelected; the listener negates free positions, so [1, -2] tells which callback got
        // which row.
        rows.get(1).getView(R.id.ll_select_photo).performClick();
        rows.get(2).getView(R.id.ll_select_free).performClick();
        assertEquals(Arrays.asList(1, -2), taps);
        // Detaching a row stops its video.
        adapter.onViewDetachedFromWindow(rows.get(0));
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // The back view finishes the activity that the adapter was given.
        rows.get(0).getView(R.id.ll_left_back).performClick();
        assertTrue(activity.isFinishing());

        // With the first count at 0, the label falls back to the second: (3, 5) showed 3, and (0,
        // 5) shows 5.
        LocalGlobalData.getInstance().setFreeCounts(0, 5);
        List<PageBean.RecordsBean> plain = beans(PageBean.RecordsBean[].class, "[{}]");
        assertEquals("免费试用(5)", text(bind(new SelectPhotoAdapter(null, activity), plain).get(0), R.id.tv_num));
        // KEY_VIP_ONLY hides the free area even with free uses left.
        SPUtils.getInstance().put(Constants.KEY_VIP_ONLY, true);
        assertEquals(View.GONE, bind(new SelectPhotoAdapter(null, activity), plain).get(0).getView(R.id.ll_select_free).getVisibility());
    }

    @Test
    public void selectPhoto2ReadsTheEffectAndLabelsTheMakeButton() {
        SPUtils.getInstance().put(Constants.KEY_USER_INFO, "{member:true}");
        LocalGlobalData.getInstance().setFreeCounts(2, 5);
        List<RecordsBean> items = beans(RecordsBean[].class, "[{imgEffectVo:{title:'a',templateUrl:'t.png'}}]");
        // isJupmVip was cleared in setUp, so the free area is hidden and the make button reads
        // 一键制作.
        BaseViewHolder notEnabled = bind(new SelectPhotoAdapter2(null, activity), items).get(0);
        assertEquals("a", text(notEnabled, R.id.toolbar_name));
        assertEquals("免费试用(2)", text(notEnabled, R.id.tv_num));
        assertEquals(View.GONE, notEnabled.getView(R.id.ll_select_free).getVisibility());
        assertEquals("一键制作", text(notEnabled, R.id.tv_comm_make));

        SPUtils.getInstance().put("isJupmVip", true);
        // A new adapter is built after isJupmVip is set, so the result holds whether the flag is
        // read at construction or at binding.
        SelectPhotoAdapter2 adapter = new SelectPhotoAdapter2(null, activity);
        BaseViewHolder enabled = bind(adapter, items).get(0);
        assertEquals(View.VISIBLE, enabled.getView(R.id.ll_select_free).getVisibility());
        assertEquals("VIP制作", text(enabled, R.id.tv_comm_make));

        // The same row rebound to a record without an effect keeps nothing of the last one.
        adapter.setList(beans(RecordsBean[].class, "[{}]"));
        adapter.bindViewHolder(enabled, 0);
        assertEquals("", text(enabled, R.id.toolbar_name));
        assertEquals(View.GONE, enabled.getView(R.id.iv_img).getVisibility());
        // performClick returns false when no click listener is set, so after the rebind the photo
        // area has no listener left.
        assertFalse(enabled.getView(R.id.ll_select_photo).performClick());
    }
}
