/*
 * Shows stickers bundled in the app's assets in five category grids and hands back the one the
 * user taps. onCreate fills imagePaths from the "love" asset folder before initViews, so the first
 * grid's adapter has data when built. Each category card click hides the other grids and
 * indicators, reloads imagePaths from that category's folder, and gives the now visible grid a new
 * adapter and item listener. Tapping a sticker decodes its asset into the static selectedBitmap,
 * sets RESULT_OK and finishes, so the caller reads selectedBitmap once it gets that result. Every
 * item listener reads imagePaths at tap time, so the list must match the grid on screen.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AssetImageAdapter;
import androidx.appcompat.app.AppCompatActivity;

public class GLASS_Stickermain_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The five category tabs; each sends its click to onClick, which uses the matching indicator
     * to mark the active tab.
     */
    public CardView stickerCard1,stickerCard2,stickerCard3,stickerCard4,stickerCard5;
    public ImageView indicator1,indicator2,indicator3,indicator4,indicator5,backButton;
    public TextView titleView;
    public GridView grid1,grid2,grid3,grid4,grid5;
    public AssetImageAdapter adapter;
    /**
     * The chosen sticker. It is static so the calling screen can read it after this activity has
     * finished; it stays null until a sticker is tapped and keeps the last choice afterwards.
     */
    public static Bitmap selectedBitmap;
    /**
     * Asset-relative paths such as "love/a.png". Each load method replaces it with a new list, and
     * grid positions index straight into it.
     */
    public ArrayList<String> imagePaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_activity_stickermain_activity);
        // Must run before initViews, because the first adapter is built from imagePaths.
        loadStickerFolder("love");
        initViews();
    }

    public final void initViews() {

        backButton=findViewById(R.id.Back);
        backButton.setOnClickListener(this);
        titleView=findViewById(R.id.textsticker_name);

        grid1=findViewById(R.id.cd_gridview_sticker);
        adapter = new AssetImageAdapter(imagePaths, this);
        grid1.setAdapter(adapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes imagePaths, which at this point holds the list this grid's
                    // adapter was built from.
                    InputStream stream = getAssets().open(imagePaths.get(position));
                    // BitmapFactory.decodeStream returns null for data it cannot decode, so
                    // selectedBitmap can be null even with RESULT_OK.
                    selectedBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                } catch (IOException e) {
                    // On an IOException no result is set and the activity stays open.
                    e.printStackTrace();
                }
            }
        });
        // grid2 gets no adapter here; it is filled only when its card is clicked.
        grid2=findViewById(R.id.cd_gridview_sticker2);
        grid3=findViewById(R.id.cd_gridview_sticker3);
        // grids 3 to 5 start with adapters over the "love" list but have no item listener until
        // their card is clicked.
        adapter=new AssetImageAdapter(imagePaths,this);
        grid3.setAdapter(adapter);
        grid4=findViewById(R.id.cd_gridview_sticker4);
        adapter=new AssetImageAdapter(imagePaths,this);
        grid4.setAdapter(adapter);
        grid5=findViewById(R.id.cd_gridview_sticker5);
        adapter=new AssetImageAdapter(imagePaths,this);
        grid5.setAdapter(adapter);
        indicator1=findViewById(R.id.start1);
        indicator2=findViewById(R.id.start2);
        indicator3=findViewById(R.id.start3);
        indicator4=findViewById(R.id.start4);
        indicator5=findViewById(R.id.start5);
        stickerCard1=findViewById(R.id.cd_stick1);
        stickerCard2=findViewById(R.id.cd_stick2);
        stickerCard3=findViewById(R.id.cd_stick3);
        stickerCard4=findViewById(R.id.cd_stick4);
        stickerCard5=findViewById(R.id.cd_stick5);
        stickerCard1.setOnClickListener(this);
        stickerCard2.setOnClickListener(this);
        stickerCard3.setOnClickListener(this);
        stickerCard4.setOnClickListener(this);
        stickerCard5.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Back finishes without setResult, so the caller gets
     * Activity's default RESULT_CANCELED. Each card case shows only its own indicator and grid,
     * sets the title, reloads imagePaths from its asset folder and rebuilds that grid's adapter
     * and listener.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.Back:
                finish();
                break;

            case R.id.cd_stick1:

               // Exactly one indicator and one grid are left visible, marking the chosen category.
               indicator1.setVisibility(View.VISIBLE);
               indicator2.setVisibility(View.GONE);
               indicator3.setVisibility(View.GONE);
               indicator4.setVisibility(View.GONE);
               indicator5.setVisibility(View.GONE);
               grid1.setVisibility(View.VISIBLE);
               grid2.setVisibility(View.GONE);
               grid3.setVisibility(View.GONE);
               grid4.setVisibility(View.GONE);
               grid5.setVisibility(View.GONE);

                titleView.setText("Love");
                // Reloading assigns a new list to imagePaths, so the adapter is rebuilt over it
                // and the listener set again so positions match.
                loadStickerFolder("love");

                adapter=new AssetImageAdapter(imagePaths,this);
                grid1.setAdapter(adapter);
                grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            InputStream stream = getAssets().open(imagePaths.get(position));
                            selectedBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;

            case R.id.cd_stick2:

                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.VISIBLE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.GONE);
                grid2.setVisibility(View.VISIBLE);
                grid1.setVisibility(View.GONE);
                grid3.setVisibility(View.GONE);
                grid4.setVisibility(View.GONE);
                grid5.setVisibility(View.GONE);
                titleView.setText("Smiley");

                // loadSmileyFolder has the same body as loadStickerFolder; only the folder
                // argument decides which category is read.
                loadSmileyFolder("smiley");
                adapter=new AssetImageAdapter(imagePaths,this);
                grid2.setAdapter(adapter);
                grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            InputStream stream = getAssets().open(imagePaths.get(position));
                            selectedBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.cd_stick3:

                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.VISIBLE);
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.GONE);
                grid3.setVisibility(View.VISIBLE);
                grid1.setVisibility(View.GONE);
                grid2.setVisibility(View.GONE);
                grid4.setVisibility(View.GONE);
                grid5.setVisibility(View.GONE);
                titleView.setText("Magic");

                // Same steps as the other cards, with the "magic" folder and grid3.
                loadMagicFolder("magic");
                adapter=new AssetImageAdapter(imagePaths,this);
                grid3.setAdapter(adapter);
                grid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            InputStream stream = getAssets().open(imagePaths.get(position));
                            selectedBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.cd_stick4:
                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.VISIBLE);
                indicator5.setVisibility(View.GONE);
                grid4.setVisibility(View.VISIBLE);
                grid1.setVisibility(View.GONE);
                grid3.setVisibility(View.GONE);
                grid2.setVisibility(View.GONE);
                grid5.setVisibility(View.GONE);
                titleView.setText("Cool");

                // Same steps as the other cards, with the "cool" folder and grid4.
                loadCoolFolder("cool");
                adapter=new AssetImageAdapter(imagePaths,this);
                grid4.setAdapter(adapter);
                grid4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            InputStream stream = getAssets().open(imagePaths.get(position));
                            selectedBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.cd_stick5:

                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.VISIBLE);
                grid5.setVisibility(View.VISIBLE);
                grid1.setVisibility(View.GONE);
                grid3.setVisibility(View.GONE);
                grid4.setVisibility(View.GONE);
                grid2.setVisibility(View.GONE);

                titleView.setText("Comic");

                // Same steps as the other cards, with the "comic" folder and grid5.
                loadComicFolder("comic");
                adapter=new AssetImageAdapter(imagePaths,this);
                grid5.setAdapter(adapter);
                grid5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            InputStream stream = getAssets().open(imagePaths.get(position));
                            selectedBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Lists the entries of an asset folder and prefixes each with the folder name, so they can be
     * opened with getAssets().open. For example, folder "love" holding a.png and b.png gives
     * ["love/a.png", "love/b.png"], in the order AssetManager.list returns. The new list is
     * assigned first, so a missing folder or an IOException leaves imagePaths empty and the grid
     * shows nothing.
     */
    public final void loadStickerFolder(String folder) {
        imagePaths = new ArrayList<>();
        try {
            String[] files = this.getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    imagePaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Identical to loadStickerFolder; the result depends only on the folder passed in.
     */
    public final void loadSmileyFolder(String folder) {
        imagePaths = new ArrayList<>();
        try {
            String[] files = this.getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    imagePaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Identical to loadStickerFolder; the result depends only on the folder passed in.
     */
    public final void loadMagicFolder(String folder) {
        imagePaths = new ArrayList<>();
        try {
            String[] files = this.getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    imagePaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Identical to loadStickerFolder; the result depends only on the folder passed in.
     */
    public final void loadCoolFolder(String folder) {
        imagePaths = new ArrayList<>();
        try {
            String[] files = this.getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    imagePaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Identical to loadStickerFolder; the result depends only on the folder passed in.
     */
    public final void loadComicFolder(String folder) {
        imagePaths = new ArrayList<>();
        try {
            String[] files = this.getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    imagePaths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
