/*
 * Shows a full-screen, swipeable gallery of photos described by FlowBean entries that arrive as a
 * serializable list, opening at a given index. PhotoPagerAdapter creates pages on demand and loads
 * each image with Glide from a download URL built from the entry, showing a loading view until the
 * load succeeds or fails. The title bar follows the current page, showing the entry's first show
 * key. Tapping the pager, a page or an image closes the activity.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.ui.flow.file.FlowFileUtils;
import www.cfzq.com.android_ljj.ui.flow.view.HackyViewPager;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 查看图片页面 ShowPhotoActivity
 */
public class ShowPhotoActivity extends BaseActivity  {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;
    /**
     * photos is read from the extra named "url" even though it holds FlowBean entries; postion is
     * the index to open and defaults to 0.
     */
    private List<FlowBean> photos;
    private int postion;

    /**
     * The list is typed as ArrayList so it can be stored as a serializable extra under the key
     * "url".
     */
    public static void start(Context context, int postion, ArrayList<FlowBean> urls) {
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("postion", postion);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws when it
        // is requested after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_photo);
        ButterKnife.bind(this);

        loadIntentExtras();
        initView();
    }

    private void loadIntentExtras() {
        // The cast is unchecked; without the extra, photos is null and the adapter reports zero
        // pages.
        photos = (List<FlowBean>) getIntent().getSerializableExtra("url");
        postion = getIntent().getIntExtra("postion", 0);
    }

    private void initView() {

        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        mViewpager.setAdapter(adapter);
        // Passing false jumps straight to the start index without a scroll animation.
        mViewpager.setCurrentItem(postion, false);


        // The first title is set by hand because the page listener is added afterwards and won't
        // fire for the initial item; a null list or an out-of-range index is caught and only
        // leaves the title unset.
        try {
            FlowBean photo = photos.get(postion);
            mTitlebar.setTitle(FlowFileUtils.firstShowKey(photo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // No guard is needed here because the selected position always comes from the
                // adapter, whose count is the list size.
                FlowBean photo = photos.get(position);
                mTitlebar.setTitle(FlowFileUtils.firstShowKey(photo));
            }
        });

        mViewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pages are inflated on demand, and the page view itself serves as the key object that
     * isViewFromObject and destroyItem rely on.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // The page is inflated without a parent and then added by hand, because
            // instantiateItem must add its view to the container itself.
            final View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_item_show_photo, null);
            final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.imge);
            final View loadView = itemView.findViewById(R.id.loadView);
            container.addView(itemView);
            FlowBean photo = photos.get(position);


            // The loading view stays visible until Glide reports either success or failure.
            UiUtils.setVisible(loadView, true);

            // The image URL is built by passing the entry's show label to the service's download
            // URL builder.
            String url = ServiceFactory.buildDownloadUrl(FlowFileUtils.showLabel(photo));
            Glide.with(container.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.attach_image_error)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            UiUtils.setVisible(loadView, false);
                            // Returning false from either callback lets Glide continue its normal
                            // handling, so the error drawable or the loaded image is still
                            // applied.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            UiUtils.setVisible(loadView, false);
                            return false;
                        }
                    })
                    .into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image and the page both finish on tap; the isFinishing check stops a
                    // second finish call while the page is already closing.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the returned view undoes the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
