package controle.componentes;

import android.view.View;

import java.util.ArrayList;

public class ViewPagerTitleAdapter extends ViewPagerAdapter{

		private String Tittles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
		
		/**
		 * The titles array is held by reference and needs an entry for every page position.
		 */
		public ViewPagerTitleAdapter(ArrayList<View> telas, String mTittles[], int mNumbTabs) {
			super(telas, mNumbTabs);	        
	        Tittles = mTittles;
		}

		// This method return the titles for the Tabs in the Tab Strip
		@Override
		public CharSequence getPageTitle(int position) {
			// Throws ArrayIndexOutOfBoundsException when position is beyond the array.
			return Tittles[position];
		}

		
		public String[] getTittles() {
			return Tittles;
		}

		public void setTittles(String[] tittles) {
			Tittles = tittles;
		}


	}
