/*
 * Holds an in-memory list of HotItem records and exposes it both as the raw list and as per-item
 * string maps. A caller installs a list with setHotListData or grows it with setHotItemByID.
 * getAllData, getAllListImageUrl, getHotItemByID and size then all read that same list in its
 * stored order, so each view reflects the latest installed or modified list.
 */
package jp.co.galvetia.appc.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;

public class HotAppDataManager 
{
	/**
	 * Every element is cast to HotItem when read, so an element of any other type causes a
	 * ClassCastException in the readers below.
	 */
	ArrayList mData 		= new ArrayList();
	HashMap campaignData 	= new HashMap();

	public ArrayList getAllData()
	{
		// Builds a new map per item, so changing a returned map does not touch the HotItem. An
		// empty list gives an empty result, and unset HotItem fields appear as empty strings
		// rather than missing keys.
		ArrayList mRetData = new ArrayList();

		int dataSize = mData.size();
		for( int i = 0 ; i < dataSize ; i++ )
		{
			HashMap mRetMap = new HashMap(); 
			mRetMap.put( "app_rank" ,		((HotItem)mData.get(i)).getRank() );
			mRetMap.put( "app_id" , 		((HotItem)mData.get(i)).getID() );
			mRetMap.put( "app_name" , 		((HotItem)mData.get(i)).getName() );
			mRetMap.put( "app_image" , 		((HotItem)mData.get(i)).getImage() );
			mRetMap.put( "banner_url" , 	((HotItem)mData.get(i)).getBannerUrl());
			mRetMap.put( "redirect_url" , 	((HotItem)mData.get(i)).getRedirectUrl());
			mRetMap.put( "app_version" , 	((HotItem)mData.get(i)).getVersion() );
			mRetMap.put( "app_price" , 		((HotItem)mData.get(i)).getPrice() );
			mRetMap.put( "app_rating" , 	((HotItem)mData.get(i)).getRating() );
			mRetMap.put( "app_description" ,((HotItem)mData.get(i)).getDescription() );
			mRetMap.put( "app_moment" , 	((HotItem)mData.get(i)).getMoment() );
			mRetMap.put( "app_developer" , 	((HotItem)mData.get(i)).getDeveloper() );
			mRetMap.put( "app_screenshot" , ((HotItem)mData.get(i)).getScreenShot() );
			mRetMap.put( "app_ratingcount" , ((HotItem)mData.get(i)).getRatingCount() );
			mRetMap.put( "app_download" , 	((HotItem)mData.get(i)).getDownload() );
			mRetMap.put( "app_size" , 		((HotItem)mData.get(i)).getSize() );
			mRetMap.put( "ad_apps_id" , 	((HotItem)mData.get(i)).getAdApps_ID() );
			mRetMap.put( "app_type" , 		((HotItem)mData.get(i)).getAppType() );
			mRetMap.put( "app_category" , 	((HotItem)mData.get(i)).getAppCategory() );
			mRetMap.put( "content_id" , 	((HotItem)mData.get(i)).getContentID() );
			mRetMap.put( "content_body",	((HotItem)mData.get(i)).getContentBody());
			mRetMap.put( "content_url" ,	((HotItem)mData.get(i)).getContentURL() );
			mRetMap.put( "content_author" , ((HotItem)mData.get(i)).getContentAuthor());
			mRetMap.put( "content_promo_txt", ((HotItem)mData.get(i)).getContentPromoTxt());
			mRetMap.put( "content_date" , 	((HotItem)mData.get(i)).getContentDate());
			mRetMap.put( "markee_text" , 	((HotItem)mData.get(i)).getMarkeeText());
			mRetMap.put( "campaign_id" , 	((HotItem)mData.get(i)).getCampaignId());
			mRetMap.put( "campaign_url" , 	((HotItem)mData.get(i)).getCampaignUrl());

			mRetData.add( mRetMap );
		}
		
		return mRetData;
	}
	
	public void setHotListData( ArrayList list )
	{
		// Keeps the caller's list object itself, so later changes through either reference are
		// seen by both.
		mData = list;
	}
	
	public ArrayList getHotItemList()
	{
		return mData;
	}
	
	public HotItem getHotItemByID( String ID )
	{
		try 
		{
			int iSize 		= mData.size();
			HotItem item 	= null;
		
			for( int i = 0; i < iSize; i++ )
			{
				item = (HotItem) mData.get(i);
				// On a match the loop stops with item set; on a miss item is reset to null. After
				// the loop it is therefore non-null only if some ID matched, and with duplicate
				// IDs the first one wins.
				if( item.getID().equals( ID ) )
					break;
				else
					item = null;
			}
			
			if( item == null  )
			{
				throw new Exception("NOTHING ITEM:" + ID );
			}
			return item;
		}
		catch (Exception e) 
		{
			// rethrow's type parameter is inferred as RuntimeException, so the checked Exception
			// escapes without a throws clause. rethrow never returns; the throw here only
			// satisfies the compiler.
			throw HotAppDataManager.<RuntimeException>rethrow( e );
		}
	}
	
	public void setHotItemByID( String ID, HotItem item )
	{
		boolean isFind = false;
		int iSize = mData.size();
		
		for( int i = 0; i < iSize; i++ )
		{
			// Only the first item with this ID is replaced; if none matches, the new item is
			// appended at the end.
			if( ((HotItem)mData.get(i)).getID().equals( ID ) )
			{
				isFind = true;
				mData.set( i, item );
				break;
			}
		}
		
		if( isFind == false )
			mData.add( item );
	}
	
	public String[] getAllListImageUrl() 
	{
		// Entries line up index for index with the list; an empty list gives a zero-length array.
		String[] strURL = new String[ mData.size() ];
		
		for( int i = 0; i < mData.size(); i++ )
		{
			strURL[i] =  ((HotItem)mData.get(i)).getImage();
		}
		
		return strURL;
	}
	
	public int size()
	{
		return mData.size();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw (T) thrown;
	}
}
