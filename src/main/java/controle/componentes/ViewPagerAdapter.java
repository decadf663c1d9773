/*
 * Serves prebuilt views as ViewPager pages. Each page's key object is its own view:
 * instantiateItem attaches it, destroyItem detaches it, and isViewFromObject matches it by
 * identity.
 */
package controle.componentes;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the given views as the pages of a ViewPager, numbTabs pages.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> telas;
	private int numbTabs;

	public ViewPagerAdapter(ArrayList<View> telas, int numbTabs) {
		this.telas = telas;
		this.numbTabs = numbTabs;
	}

	@Override
	public int getCount() {
		// The page count is numbTabs as given, not the list size, so telas must hold a view at
		// every position below numbTabs.
		return numbTabs;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View tela = telas.get(position);
		container.addView(tela);
		return tela;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
