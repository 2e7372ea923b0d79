/*
 * Gathers the Android resource ids for the image-pick gallery screen as interface constants: two
 * layouts, the grid, title, queue and no-media views, and the no-media drawable. An implementer of
 * this interface can refer to them by these names instead of reaching into R.
 */
package io.dcloud.gallery;

import io.dcloud.base.R;
import io.dcloud.common.DHInterface.IResourceIds;

public interface GalleryResourceIds extends IResourceIds{

		/** R.layout.dcloud_image_pick_gallery**/
		public static final int galleryLayout = R.layout.dcloud_image_pick_gallery;
			/** R.id.gridGallery**/
			public static final int gridGalleryId = R.id.gridGallery;
			/** R.id.imgNoMedia**/
			public static final int noMediaImageId = R.id.imgNoMedia;
			/** R.id.titleBtn**/
			public static final int titleButtonId = R.id.titleBtn;
			/** R.id.tvTitleText**/
			public static final int titleTextId = R.id.tvTitleText;
		/** R.layout.dcloud_image_pick_gallery_item**/
		public static final int galleryItemLayout = R.layout.dcloud_image_pick_gallery_item;
			/** R.id.imgQueue**/
			public static final int queueImageId = R.id.imgQueue;
			/** R.id.imgQueueMask**/
			public static final int queueMaskImageId = R.id.imgQueueMask;

		/** R.drawable.dcloud_image_pick_no_media**/
		public static final int noMediaDrawable = R.drawable.dcloud_image_pick_no_media;
}
