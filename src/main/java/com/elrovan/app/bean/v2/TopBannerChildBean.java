/*
 * Only nests PageBean, which only nests RecordsBean; the two outer classes add no fields.
 */
package com.elrovan.app.bean.v2;

public class TopBannerChildBean {
    public static class PageBean {
        /**
         * One effect record with a title, a video url, a template url and two banner images; the
         * v2 RecordsBean wraps it.
         */
        public static class RecordsBean {
            public String title;
            public String videoUrl;
            /**
             * Also the video cache key: CacheManager maps "<id>.mp4" to a file, so id 42 finds key
             * "42".
             */
            public int imgEffectId;
            public String templateUrl;
            public String bannerImgGif;
            public String bannerImgPj;

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getImgEffectId() {
                return imgEffectId;
            }

            public String getTemplateUrl() {
                return templateUrl;
            }

            public String getBannerImgGif() {
                return bannerImgGif;
            }

            public String getBannerImgPj() {
                return bannerImgPj;
            }
        }
    }
}
