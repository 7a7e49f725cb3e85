/*
 * Stand-in for the maker's r01f framework (not served anywhere): pages a list of elements.
 * Pages and blocks (groups of consecutive pages shown together in a navigation bar) are numbered
 * from 1, as are the elements. The "...ElementNumber" getters that name a page or a block give
 * page numbers; getCurrentPageFirst/LastElementNumber give element numbers and
 * getCurrentPageFirst/LastElement the elements themselves. There is always at least one page (an
 * empty one when there are no elements), and a page size of 0 or less puts every element on one
 * page.
 */
package com.solmevo.r01f.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pager
  implements Serializable {

	private static final long serialVersionUID = -6314129835512208441L;

	private int _pageSize = 10;
	private int _blockSize = 10;
	private final List _elements = new ArrayList();
	private int _currentPage = 1;

/////////////////////////////////////////////////////////////////////////////////////////
//	Setup
/////////////////////////////////////////////////////////////////////////////////////////
	public void setPageSize(final int pageSize) {
		_pageSize = pageSize;
		_currentPage = _validPage(_currentPage);
	}
	public void setBlockSize(final int blockSize) {
		_blockSize = blockSize;
	}
	public void addPageElement(final Object element) {
		_elements.add(element);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Sizes
/////////////////////////////////////////////////////////////////////////////////////////
	public int getPageSize() {
		return _pageSize;
	}
	public int getBlockSize() {
		return _blockSize;
	}
	public int getElementCount() {
		return _elements.size();
	}
	public int getPageCount() {
		if (_pageSize <= 0 || _elements.isEmpty()) return 1;
		return (_elements.size() + _pageSize - 1) / _pageSize;
	}
	public int getBlockCount() {
		return (getPageCount() + _effectiveBlockSize() - 1) / _effectiveBlockSize();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Current page
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return the number of the current page
	 */
	public int getCurrentPageElementNumber() {
		return _currentPage;
	}
	/**
	 * @return the number of the first element of the current page (0 when there are none)
	 */
	public int getCurrentPageFirstElementNumber() {
		if (_elements.isEmpty()) return 0;
		return _pageSize <= 0 ? 1 : (_currentPage - 1) * _pageSize + 1;
	}
	/**
	 * @return the number of the last element of the current page (0 when there are none)
	 */
	public int getCurrentPageLastElementNumber() {
		if (_pageSize <= 0) return _elements.size();
		return Math.min(_currentPage * _pageSize,_elements.size());
	}
	/**
	 * @return the first element of the current page (null when there are none)
	 */
	public Object getCurrentPageFirstElement() {
		return _elements.isEmpty() ? null : _elements.get(getCurrentPageFirstElementNumber() - 1);
	}
	/**
	 * @return the last element of the current page (null when there are none)
	 */
	public Object getCurrentPageLastElement() {
		return _elements.isEmpty() ? null : _elements.get(getCurrentPageLastElementNumber() - 1);
	}
	public int getFirstPageElementNumber() {
		return 1;
	}
	public int getLastPageElementNumber() {
		return getPageCount();
	}
	public int getCurrentPagePrevElementNumber() {
		return _validPage(_currentPage - 1);
	}
	public int getCurrentPageNextElementNumber() {
		return _validPage(_currentPage + 1);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Blocks
/////////////////////////////////////////////////////////////////////////////////////////
	public int getCurrentBlockNumber() {
		return (_currentPage - 1) / _effectiveBlockSize() + 1;
	}
	/**
	 * @return the numbers of the pages of the current block
	 */
	public int[] getCurrentBlockPageNumbers() {
		int first = (getCurrentBlockNumber() - 1) * _effectiveBlockSize() + 1;
		int last = Math.min(first + _effectiveBlockSize() - 1,getPageCount());
		int[] pages = new int[last - first + 1];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = first + i;
		}
		return pages;
	}
	/**
	 * @return the number of the last page of the previous block (the first page in the first block)
	 */
	public int getPrevBlockLastElementNumber() {
		return _validPage((getCurrentBlockNumber() - 1) * _effectiveBlockSize());
	}
	/**
	 * @return the number of the first page of the next block (the last page in the last block)
	 */
	public int getNextBlockFirstElementNumber() {
		return _validPage(getCurrentBlockNumber() * _effectiveBlockSize() + 1);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Navigation (a page out of range goes to the nearest existing one)
/////////////////////////////////////////////////////////////////////////////////////////
	public void goToPage(final int pageNum) {
		_currentPage = _validPage(pageNum);
	}
	public void goToFirstPage() {
		goToPage(getFirstPageElementNumber());
	}
	public void goToLastPage() {
		goToPage(getLastPageElementNumber());
	}
	public void goToNextPage() {
		goToPage(getCurrentPageNextElementNumber());
	}
	public void goToPrevPage() {
		goToPage(getCurrentPagePrevElementNumber());
	}
	public void gotoNextBlockFirstPage() {
		goToPage(getNextBlockFirstElementNumber());
	}
	public void gotoPrevBlockLastPage() {
		goToPage(getPrevBlockLastElementNumber());
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Private
/////////////////////////////////////////////////////////////////////////////////////////
	private int _validPage(final int pageNum) {
		return Math.max(1,Math.min(pageNum,getPageCount()));
	}
	private int _effectiveBlockSize() {
		return _blockSize > 0 ? _blockSize : getPageCount();
	}
}
