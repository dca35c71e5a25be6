/*
 * Shows a grid of photo thumbnails that ship as app assets, opens a content screen when one is
 * tapped, and offers long-press actions to set a photo as wallpaper or to share it. PhotoAdapter
 * reads the photo file names from a string-array resource and binds each thumbnail through the
 * shared ImageCache. Its view holders report taps to the activity and build the context menu,
 * putting the adapter position in the menu item id. The activity reads that id back, asks for
 * write-storage permission when needed while keeping the position in pendingPosition, and then
 * either streams the asset straight to WallpaperManager or copies it into a Pictures subfolder,
 * registers it with MediaStore and offers an ACTION_ATTACH_DATA chooser. A receiver registered in
 * onCreate and removed in onDestroy shows a success toast when a wallpaper change arrives while
 * one from this screen is pending.
 */
package com.mivorio.dev660614.app790289;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as the IndexItemListener that its own adapter calls, so a tap on a thumbnail comes back
 * here as openContent(position).
 */
public class Gallery148488 extends MivorioActivity 
	implements IndexItemListener
{
    /**
     * Adapter over a fixed list of asset file names; the item count is the length of the resource
     * array, so adding a photo means adding its name to that array.
     */
    public static final class PhotoAdapter
      extends RecyclerView.Adapter
    {
    
  	    private final LayoutInflater inflater;
  		/**
  		 * Shared thumbnail cache, fetched once per adapter; onBindViewHolder asks it for each
  		 * asset by path.
  		 */
  		private ImageCache imageCache = null;
  		
  		// Resources
  		Resources resources = null;
  		
  		// The standard photo file list
  	    String[] photoFiles;
  	    
  	    // Photo data id structure for standard photo file list
  	    int fileListId = R.array.Gallery148488_photo_index_files;

  	    // Thumbnail size for this platform form factor
  	    private int thumbSize;

  	    // The parent click listener
  	    private IndexItemListener listener;

        /**
         * Static nested holder, yet it still reads the outer class's static wallpaperAllowed and
         * shareAllowed flags to decide whether a long-press menu is offered.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder 
        	implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            // Thumbnail view
            ImageView thumbnail = null;
            
            // Parent click listener
            private IndexItemListener clickListener;
            
            /**
             * size is the square edge in pixels that the activity computed from the display, so
             * every thumbnail in the grid gets the same width and height.
             */
            public PhotoViewHolder(View view, int size, IndexItemListener listener) 
            {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // The context-menu listener is only attached when at least one menu action is
                // allowed, so with both flags off a long press shows no menu.
                if ((wallpaperAllowed) || (shareAllowed))
                {
                	view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
	                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View v) 
            {
                if (clickListener != null) 
                {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound, and that value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.openContent(position);
                }
            }
            
            /**
             * The position is stored as the menu item id and the action as the group id (1
             * wallpaper, 3 share); onContextItemSelected in the activity decodes both from the
             * chosen item.
             */
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
            {
            	int position = getAdapterPosition();
            	menu.setHeaderTitle(R.string.photo_context_menu_title);
            	if (wallpaperAllowed)
            	{
                	menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
            	}
            	if (shareAllowed)
            	{
                	menu.add(3, position, 0, R.string.photo_context_menu_share);
            	}
            }
        }

      /**
       * The string array is read once here, so the list stays fixed for the adapter's lifetime.
       */
      public PhotoAdapter(Context context, int size, IndexItemListener listener)
      {
          inflater = LayoutInflater.from(context);
          imageCache = ImageCache.getInstance(context);
          resources = context.getResources();
          photoFiles = resources.getStringArray(fileListId);
          thumbSize = size;
          this.listener = listener;
      }

      @Override
      public int getItemCount() 
      {
          return photoFiles.length;
      }

      /**
       * The holder is tagged with the asset path before the cache lookup; when the cache returns a
       * drawable at once it is shown and the tag cleared, otherwise the tag and the
       * ThumbnailLoader handed to the cache are left in place.
       */
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
      {
          PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
          if ((photoHolder == null) || (photoHolder.thumbnail == null)) return;
          // All photos live under one asset folder, so the path is that folder plus the file name
          // from the resource array.
          String assetName = "Gallery148488/gallery_790289_660614_148488/" + photoFiles[position];
          ThumbnailLoader loader = new ThumbnailLoader(photoHolder.thumbnail, assetName);
    	  photoHolder.thumbnail.setTag(assetName);
          BitmapDrawable bitmap = imageCache.loadDrawable(assetName, loader);
          if (bitmap != null) 
          {
              photoHolder.thumbnail.setImageDrawable(bitmap);
              photoHolder.thumbnail.setTag(null);
          }
      }

      /**
       * Every row uses the same layout; viewType is ignored because the adapter has a single kind
       * of item.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup listView,
          int viewType) 
      {
          View view = LayoutInflater.from(listView.getContext()).inflate(
              R.layout.index_grid_entry, listView, false);
          return new PhotoViewHolder(view, thumbSize, listener);
      }
    }
	
	/**
	 * Inner (non-static) class so it can read and clear the activity's wallpaperPending flag.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
	    @Override
	    public final void onReceive(Context context, Intent intent) 
	    {
	    	// The wallpaper-changed broadcast also fires for changes made elsewhere; the flag
	    	// limits the toast to changes started from this screen and is cleared so one change
	    	// gives one toast.
	    	if (wallpaperPending)
	    	{
    			Context applicationContext = context;
    			Toast.makeText(applicationContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
	    	}
	    }
	}
	
	//////////////////////////////////////////////////////////////////////
	// Static fields
	//////////////////////////////////////////////////////////////////////
	
	// Flag to allow setting wallpaper
	private static boolean wallpaperAllowed = !WallpaperUtil.isWallpaperBlocked();
	// Flag to allow sharing 
	private static boolean shareAllowed = true;
	// Global application settings state object
	private static AppSettings appSettings = new AppSettings();
	
	//////////////////////////////////////////////////////////////////////
	// Public protected and private fields
	//////////////////////////////////////////////////////////////////////

	// Android basics
	protected RecyclerView recyclerView;
	
	// Photo index adapter object
	PhotoAdapter adapter;
	
	// Flags
	int permissionRequestCode;
	/**
	 * -1 means not yet resolved; onCreate looks the theme up only while it still holds this value.
	 */
	int themeId = -1;

	//////////////////////////////////////////////////////////////////////
	// Private fields
	//////////////////////////////////////////////////////////////////////
	
	private int lastIndex = -1;
	/**
	 * Position saved from the context menu so setAsWallpaper can run after an asynchronous
	 * permission request returns.
	 */
	private int pendingPosition;
	/**
	 * Set just before a direct WallpaperManager call and reset on failure; read and cleared by
	 * WallpaperSetReceiver.
	 */
	private boolean wallpaperPending = false;
	// Wallpaper set-successful receiver
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    // Itme view size
	private int itemSize = 0;
    /**
     * Number of grid columns, worked out in onCreate from the display width.
     */
    private int spanCount = 0;
    /**
     * Chooses the layout manager in onCreate: 0 gives a vertical list, 1 a grid with spacing
     * decoration, any other value a list.
     */
    private int layoutType = 1;
    protected RecyclerView.LayoutManager layoutManager;

	//////////////////////////////////////////////////////////////////////
	// Public and private methods
	//////////////////////////////////////////////////////////////////////

	 private Uri buildWallpaperUri(int index, boolean forWallpaper)
	 {
		// Copies the photo's asset to a new file under the public Pictures folder and returns its
		// file: uri, or null when no path is known or the copy fails.
		Uri wallpaperUri = null;
		
		// First get the photoname as a uri
		String photoName = getPhotoPath(index);
		if (photoName != "")
		{
			// Now parse the name as a uri
			wallpaperUri = Uri.parse(photoName);
			if (wallpaperUri != null)
			{
				// For a path such as folder/photo_03.png the last segment is photo_03.png, giving
				// the name photo_03.png and the extension .png.
				String resourceName = wallpaperUri.getLastPathSegment();
				
				// Get the name and extn
				String name = resourceName;
				String extn = name.substring(name.lastIndexOf("."));
				// In wallpaper mode the base name becomes "wallpaper" but the photo's own
				// extension is kept, so photo_03.png is saved as wallpaper.png, wallpaper1.png and
				// so on; otherwise the original file name is kept.
				if (forWallpaper)
				{
					if ((resourceName == null) || ("".equals(resourceName)))
					{
						name = "wallpaper";
						extn = ".jpg";
					}
					else
					{
						extn = resourceName.substring(resourceName.lastIndexOf("."));
						name = "wallpaper";
					}
				}
				else
				{
					if ((resourceName == null) || ("".equals(resourceName)))
					{
						name = "image";
						extn = ".jpg";
					}
				}
	            File saveDir = null;
	            // From API 8 the platform's public Pictures directory is used; older versions
	            // build the same Pictures path by hand under external storage.
	            if (Build.VERSION.SDK_INT >= 8)
	            {
	            	saveDir = new File(
	            			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
	            			File.separator + "Jaegar Gipsy Danger Wallpaper");
	            }
	            else
	            {
	            	saveDir = new File(
	            			Environment.getExternalStorageDirectory() + 
	            			File.separator + "Pictures" + File.separator  + "Jaegar Gipsy Danger Wallpaper");
	            }
	            // mkdirs creates any missing parent folders; its return value is not checked, and
	            // a folder that cannot be made shows up later as a failed copy.
	            if (!saveDir.exists())
	            {	
	            	saveDir.mkdirs();
	            }
	            String directory = saveDir.getAbsolutePath();
	            String fileName = null;
	            if (directory != null)
	            {
	            	// Never overwrites: uniqueFileName appends a counter until the name is free.
	            	fileName = uniqueFileName(directory, name, extn);
	            }
	            File saveFile = null;
	            if (fileName != null)
	            {
	            	wallpaperUri = Uri.parse(fileName);
	                if (wallpaperUri != null)
	                {
	                	saveFile = new File(wallpaperUri.getPath());
	                }
	            }
	            else
	            {
	            	wallpaperUri = null;
	            }
	            if (saveFile != null)
	            {
	            	try
	            	{
	                	AssetManager assetManager = getResources().getAssets();
	                	AssetFileDescriptor assetDescriptor = assetManager.openFd(photoName);
	                	// openFd gives a descriptor onto the packaged asset, which copyStream
	                	// reads fully into the new file.
	                	copyStream(assetDescriptor, saveFile);
	                    // Asks the media scanner to index the new file so gallery apps and the
	                    // MediaStore lookup in setAsWallpaper can see it.
	                    sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
	            	}
	            	catch (IOException e)
	            	{
						e.printStackTrace();
						// The copy failed: the partial file is removed and null tells the caller.
						saveFile.delete();
						wallpaperUri = null;
	            	}
	            }
			}
		}
        return wallpaperUri;
	 }
	 
	 /**
	 * Constructs a file uri for a new file in the directory, adding a number to
	 * the file name until there are no collisions.
	 *
	 * @param directory The path to the directory to save files.
	 * @param fileName The base of the file name (file will have a number appended
	 * to create a unique name).
	 * @param extension The extension of the images to store (example: .png)
	 * @return the constructed uri string
	 */
	private static String uniqueFileName(String directory, String fileName,
	        String extension)
	{
	    // Example: with wallpaper.jpg and wallpaper1.jpg already present, the loop tries
	    // wallpaper.jpg, then wallpaper1.jpg, then stops at wallpaper2.jpg.
	    String name = fileName + extension;
	    int index = 0;
	    File file = new File(directory, name);
	    while (file.exists())
	    {
	        index++;
	        name = fileName + index + extension;
	        file = new File(directory, name);
	    }
	    return "file://" + directory + File.separator + name;
	}

	/**
	 * Copies an asset to a file in 8 KB chunks; any read, write or close error is printed and
	 * thrown back to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetDescriptor,
			File file) throws IOException 
	{
		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try
		{
			byte[] readArray = new byte[8 * 1024];
			bufferedInputStream = new BufferedInputStream(assetDescriptor.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			int numRead = 0;
			// read returns -1 only at end of stream, and each chunk writes just numRead bytes, so
			// a short final read does not write stale buffer data.
			while ((numRead = bufferedInputStream.read(readArray)) != -1)
				bufferedOutputStream.write(readArray, 0, numRead);
		}
		catch (IOException e)
		{
			// TODO: Add some logging
			e.printStackTrace();
			throw e;
		}
		finally 
		{
			// Closing the buffered output flushes its last buffered bytes to disk, so the file is
			// only complete once this close succeeds.
			try {
				if (bufferedInputStream != null)
					bufferedInputStream.close();
				if (bufferedOutputStream != null)
					bufferedOutputStream.close();
			} 
			catch (IOException e) 
			{
				// TODO: Add some logging
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	// Get the path (assetName) of an individual photo
	private String getPhotoPath(int index)
	{
		// Returns the asset path for one photo, or an empty string when the array entry is empty;
		// the index is an adapter position used directly on this array, and an index outside it
		// throws.
		String photoPath = "";
		String[] photoNames = getResources().getStringArray(R.array.Gallery148488_photo_files);
		String photoName = photoNames[index];
		if (photoName != "")
		{
			photoPath = "Gallery148488/gallery_790289_660614_148488/" + photoName;
		}
		return photoPath;
	}
	
	/**
	 * Two routes: on API levels below 9 without stream support the asset is written straight to
	 * WallpaperManager; otherwise a file copy is handed to another app through the
	 * ACTION_ATTACH_DATA chooser, with the direct route kept as a last resort.
	 */
	private void setAsWallpaper(int index)
	{
		if (wallpaperAllowed)
		{
			if (Build.VERSION.SDK_INT < 9 && !WallpaperCompat.isStreamSupported())
			{
				String photoName = getPhotoPath(index);
				if (photoName != "")
				{
					try
					{
						// The flag is raised before setStream so the wallpaper-changed broadcast
						// that follows is recognised as ours and produces the success toast.
						wallpaperPending = true;
						AssetManager assetManager = getResources().getAssets();
						InputStream inputStream = assetManager.open(photoName);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
						String title = getString(R.string.Gallery148488_activity_title);
					}
					catch (IOException e)
					{
						// TODO: Add some logging
						wallpaperPending = false;
						Context applicationContext = this;
						Toast.makeText(applicationContext, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if (wallpaperAllowed)
				{
					String photoName = getPhotoPath(index);
					if (photoName != "")
					{
						// wallpaperAllowed is already true inside this branch, so the copy is
						// always named as a wallpaper file here.
						Uri uri = buildWallpaperUri(index, wallpaperAllowed);
						if (uri == null)
						{
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(uri.getPath());
						String filePath = file.getAbsolutePath();
						Uri fileUri = null;
						// Looks for an existing MediaStore row whose DATA column equals the file
						// path, so a file the scanner has already indexed is reused instead of
						// added twice.
						Cursor cursor = 
								getContentResolver().query(
			                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			                            new String[] { MediaStore.Images.Media._ID },
			                            MediaStore.Images.Media.DATA + "=? ",
			                            new String[] { filePath }, null);
				        if (cursor != null && cursor.moveToFirst()) 
				        {
			                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				            // A found row becomes a content uri by appending its _ID to the
				            // external images uri.
				            fileUri =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				        } 
				        else if (file.exists()) 
				        {
				            // When the scanner has not indexed the file yet, a row is inserted
				            // with just its path so a content uri can still be offered.
				            ContentValues values = new ContentValues();
				            values.put(MediaStore.Images.Media.DATA, filePath);
				            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				        }
				        if (cursor != null)
				        {
				        	cursor.close();
				        }
						if (fileUri != null) 
						{
							// ACTION_ATTACH_DATA with an image type lists apps that accept "use
							// as" images, wallpaper pickers among them; the extra "mimeType"
							// repeats the type in the form some receivers read it.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(fileUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Grants the chosen app access to the content uri.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK starts the chooser in its own task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							String title = getString(R.string.Gallery148488_activity_title);
							try 
							{
								startActivity(chooserIntent);
							} 
							catch (ActivityNotFoundException e) 
							{
								// TODO: Add some logging
								if (WallpaperCompat.isFallbackAvailable())
								{
									WallpaperCompat.showFallback(this);
								}
						        else
						        {
						        	try
									{
										if (photoName != "")
										{
											try
											{
												wallpaperPending = true;
												AssetManager assetManager = getResources().getAssets();
												InputStream inputStream = assetManager.open(photoName);
												WallpaperManager.getInstance(this).setStream(inputStream);
												inputStream.close();
												getString(R.string.Gallery148488_activity_title);
											}
											catch (IOException ae)
											{
												wallpaperPending = false;
												Context applicationContext = this;
												Toast.makeText(applicationContext, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
						        	catch (NullPointerException e2)
									{
									}
						        }
							}
						}
					}
				}
			}
		}
	}
		
	//////////////////////////////////////////////////////////////////////
	// MivorioActivity method(s)
	//////////////////////////////////////////////////////////////////////
	
	@Override
	protected boolean isTitleShown()
	{
		return false;
	}

	@Override
	public String[] getContentClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected String getScreenName()
    {
    	return "Photo Index";
    }

    @Override
    protected String getActivityTitle()
    {
    	return getString(R.string.Gallery148488_activity_title);
    }

    @Override
    protected boolean showAds()
    {
    	return appSettings.isAdEnabled(this, "none");
    }

    @Override
	protected void setLayout()
	{
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() 
	{
	    super.onBackPressed();
	}
	
	/**
	 * Decodes the menu item built by PhotoViewHolder: the item id is the photo position and the
	 * group id the action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		boolean retValue = true;
		
		int position = item.getItemId();
	    // -1 is the NO_POSITION value from an unbound holder, so such items go to the superclass.
	    if (position != -1)
		{
	    	switch (item.getGroupId())
	    	{
	    	case 1:
			    // Set as wallpaper
	    		if (wallpaperAllowed)
	    		{
		    		// Permissions check
	    			permissionRequestCode = 2;
	    			// Request code 2 is stored for PermissionDialogListener, which repeats the
	    			// request with this code, and the position is kept so
	    			// onRequestPermissionsResult can finish the job.
	    			pendingPosition = position;
	                int permissionCheck = ContextCompat.checkSelfPermission(this,
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
	                if (permissionCheck != PackageManager.PERMISSION_GRANTED) 
	                {
	                    // When the user has denied the permission before, a dialog explains why
	                    // first and its OK button makes the actual request.
	                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
	                    {
	                        // We need to show a rationale and request the WRITE_EXTERNAL_STORAGE permission
	                    	String message = getString(R.string.file_save_permission_request);
							PermissionDialogListener dialogListener = new PermissionDialogListener(this);
	                        new android.support.v7.app.AlertDialog.Builder(this)
	                            .setMessage(message)
	                            .setPositiveButton(android.R.string.ok, dialogListener)
	                            .setNegativeButton(android.R.string.cancel, dialogListener)
	                            .create()
	                            .show();
	                    } 
	                    else 
	                    {
	                        ActivityCompat.requestPermissions(this,
	                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
	                    }
	                } 
	                else 
	                {
	                	// Permission already held, so the wallpaper is set at once.
	                	setAsWallpaper(pendingPosition);
	                }
	    		}
	    		break;

	    	// Group 2 is never added to the menu, so it does nothing.
	    	case 2:
	    		break;

	    	case 3:
			    // Share
	    		if (shareAllowed)
	    		{
	    			Intent shareIntent = null;
	    			if (shareAllowed)
	    			{
			    		Intent sendIntent = new Intent();
			    		sendIntent.setAction(Intent.ACTION_SEND);
			    		sendIntent.setType("image/jpeg");
		    			String photoPath = getPhotoPath(position);
		    			if (photoPath != "")
		    			{
			    			// Builds a content uri under the app's own file-asset provider
			    			// authority with the asset path appended, so the receiving app reads
			    			// the image through that provider.
			    			Uri photoUri = Uri.parse("content://com.mivorio.dev660614.app790289.provider.FileAssetProvider/" + photoPath);
			    			sendIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
			    			String title = getString(R.string.share_using);
			    			shareIntent = Intent.createChooser(sendIntent, title);
		    			}
	    			}
	    			if (shareIntent != null)
	    			{
	    				startActivity(shareIntent);
	    			}
	    		}
	    		break;
	    		
	    	default:
	    		// Unknown groups are left to the superclass.
	    		retValue = super.onContextItemSelected(item);
	    		break;
	    	}	
		}
	    else
	    {
	    	retValue = super.onContextItemSelected(item);
	    }
		return retValue;
	}
    
    /**
     * Opens the detail screen for the tapped photo, passing its position as "index_position".
     */
    @Override
    public void openContent(int position)
    {
		Intent intent = null;
		try
		{
			// The class is looked up by name at run time; if it cannot be found the exception is
			// swallowed and nothing opens.
			Class<?> contentClass = Class.forName("com.mivorio.dev660614.app790289.Gallery148488_Content");
			intent = new Intent(this, contentClass);
			// CLEAR_TOP reuses an existing instance of that screen in the task instead of stacking
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e)
		{
		}
   }
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Register receiver to know when wallpaper has been set
	    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
	    // the activity.
	    registerReceiver(wallpaperReceiver, filter);
		
		// Resolve the theme id
		if (themeId == -1)
		{
			themeId = ThemeUtil.getThemeId(this);
		}

		setupActionBar();
		
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            // Determine the display size
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		// Tiles are sized from a third of the shorter side and then stretched to fill the
    		// width. Portrait 1080x1920: min(360, 640) = 360, 3 columns, tile 360. Landscape
    		// 1920x1080: min(640, 360) = 360, 1920/360 = 5 with a remainder, so 6 columns and tile
    		// 1920/6 = 320.
    		itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
    		spanCount = display.getWidth() / itemSize;
        	// Rounds the column count up when the width is not a whole number of tiles, so the
        	// tiles shrink rather than leave a gap.
        	if (spanCount < (double)(display.getWidth()) / itemSize)
        	{
        		spanCount++;
        	}
            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) 
            {
            case 0:
                // Vertical list layout.
                layoutManager = new LinearLayoutManager(this);
                break;

            case 1:
                // Vertical grid layout.
                layoutManager = new ColumnGridLayoutManager(this, spanCount);
                break;

            default:
                // Vertical list layout as default
                layoutManager = new LinearLayoutManager(this);
                break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Specify an adapter.
            adapter = new PhotoAdapter(this, itemSize, this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1)
            {
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

		// Banner ad(s)
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, layout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Pairs with the registerReceiver call in onCreate.
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Unregister the wallpaper changed receiver
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	/**
	 * Handles the answer to request code 2 from this activity or PermissionDialogListener; if it
	 * is denied or the result is empty, the pending wallpaper action is dropped.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) 
    {
        switch (requestCode) 
        {
        // Write permission for setting the wallpaper
        case 2:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
            {
            	setAsWallpaper(pendingPosition);
            } 
            break;
            
        default:
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}	
}
