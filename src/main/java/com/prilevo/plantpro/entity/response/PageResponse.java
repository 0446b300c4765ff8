package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Base of the paged responses: the page sent back ("page", from 1) and the number of pages
 * ("pages") the list has at the requested "num" per page.
 */
public class PageResponse extends BaseEntity {

    private int page;   // 当前页，从1开始
    private int pages;  // 总页数

    public PageResponse() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * True while pages follow the one sent back.
     */
    public boolean isHaveMore() {
        // Example: page 2 of 3 has more, but page 3 of 3 does not. An empty list (pages 0) has
        // none, and so does a reply missing both fields (0 < 0).
        return page < pages;
    }
}
