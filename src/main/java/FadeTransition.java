import java.awt.image.MemoryImageSource;

/**
 * Transition which fades images together, replacing pixels at random.
 *
 */
 
public class FadeTransition extends BannerTransition {

  // Define to determine size of groups.
  static final int TOTAL_FRAMES = 8;

  // Multiplier for random number generator
  static final int MULTIPLIER = 6102575;

  // Need an array to hold random pixel order.
  int[][] random=null;
  int pixelsPerFrame=0;

  /**
   * Constructor.
   */

  public FadeTransition() {
    super();
    // Seven frames are built; group TOTAL_FRAMES-1 is filled below, but the frame loops stop
    // before it, so its pixels are never copied into a frame.
    numOfFrames = TOTAL_FRAMES-1;
  }

  /**
   * Finish initialization by setting up the random-pixel-replacement
   * array and the frames images.
   */
  public void finishInit() {
    // This method does a lot of work, so it sleeps now and then to
    // leave time for the rest of the app.

    // First, fill in random array.
    pixelsPerFrame = pixelsPerImage / TOTAL_FRAMES;
    // Each group lists the pixel indices replaced in one frame. The pixelsPerImage % TOTAL_FRAMES
    // leftover pixels belong to no group and never change.
    random = new int[TOTAL_FRAMES][pixelsPerFrame];
    int[] random_count = new int[TOTAL_FRAMES];

    // First, initialize the random_count array
    for (int s=0;s<TOTAL_FRAMES;s++) {
      random_count[s] = 0;
    }

    // Note that this variable is rounded off: pixels per frame could
    // be less than 1/TOTAL_FRAMES of the image.
    int roundedPixelsPerImage =pixelsPerFrame * TOTAL_FRAMES;

    // Suck in a random setup...don't need to get exceptionally
    // random, just need to get enough variety so that the fadeins get
    // slightly different effect depending on what banner ads are in
    // use.
    // Note that seed starts as int, so will wrap around.
    int seed = (int) System.currentTimeMillis();

    // Look for a denominator that divides pixels per frame evenly
    // (and does not divide the image height).  Falls back to 1.
    int denominator = 10;
    // Tries 10 down to 2. For example, with 3510 pixels per frame and height 60, 10 divides the
    // height, and 9 divides 3510 but not 60, so the denominator is 9.
    while (pixelsPerFrame%denominator > 0 ||
           imageHeight%denominator == 0) {
      if (denominator <= 1) break;   // Just in case something goes wrong
      denominator--;
    }

    // First loop is done with reduced pixels.
    int newRandomsPerFrame = pixelsPerFrame/denominator;
    // With that example, 390 indices per group over a block of 3120 pixels are shuffled; that
    // block pattern is then repeated denominator times.
    int newRandoms = roundedPixelsPerImage/denominator;
    // No slot check is needed here: only newRandomsPerFrame indices are placed in this pass, so no
    // group can overflow.
    for (int p=0;p<newRandomsPerFrame;p++) {
                                // Get a new random number
      seed*=MULTIPLIER;         // Totally arbitrary multiplier
      // The multiply wraps on overflow. The top three bits give 0..7, one per group, which ties
      // this shift to TOTAL_FRAMES being 8.
      int frame = seed>>>(32-3);  // So it is 3 bits
                                // Count how many pixels in it
      random[frame][random_count[frame]++] = p;
    }

    // Offset the seed and pause a little before the second pass.
    seed += 0x5050;
    try {
      // These sleeps give other threads time during this long setup; an interrupt only shortens
      // the pause.
      Thread.sleep(150);
    }
    catch (InterruptedException e) {} // Oh, we'll survive!

    // Distribute the remaining pixels over the frames.
    for (int p=newRandomsPerFrame;p<newRandoms;p++) {
                                // Get a new random number
      seed*=MULTIPLIER;         // Totally arbitrary multiplier
      int frame = seed>>>(32-3);  // So it is 3 bits

      // Now, find a frame with an open slot
      while (random_count[frame] >= newRandomsPerFrame) {
        // Probe the following groups, wrapping to 0. Total capacity equals newRandoms, so a free
        // slot always exists and every group ends exactly full.
        frame++;
        if (frame >= TOTAL_FRAMES) frame=0;
      }

      random[frame][random_count[frame]++] = p;
    }

    // Now duplicate the random pixels to form all pixels
    for (int s=0;s<numOfFrames;s++) {
      for (int ps=newRandomsPerFrame;ps<pixelsPerFrame;
           ps+=newRandomsPerFrame) {
        for (int p=0;p<newRandomsPerFrame;p++) {
          // Copies the block pattern shifted by whole blocks: ps*TOTAL_FRAMES is a multiple of
          // newRandoms, e.g. ps=390 gives offset 3120.
          random[s][ps+p] = random[s][p] + ps*TOTAL_FRAMES;
        }
      }
      
      // Now, sleep to waste some time
      try {
        Thread.sleep(50);
      }
      catch (InterruptedException e) {} // Oh, we'll survive!
    }

    // Now, we've got all the pixels we need to create our frames.
    // Start from the pixels of the current banner.
    System.arraycopy(owner.banners[owner.currentBanner].imagePixels,0,
                     workPixels,0,pixelsPerImage);

    // Now loop through the frames, each replacing another group of
    // pixels with those of the next banner.
    for (int f=0;f<numOfFrames;f++) {

      // Delay a bit.
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException e) {} // Oh, we'll survive!

      // Now, move over new pixels.
      for (int p=0;p<pixelsPerFrame;p++) {
        workPixels[random[f][p]] =
          owner.banners[owner.nextBanner].imagePixels[random[f][p]];
      }

      // Now, sleep to waste some time
      try {
        Thread.sleep(50);
      }
      catch (InterruptedException e) {} // Oh, we'll survive!

      // Now, create the frame
      frames[f] =
        owner.createImage(new MemoryImageSource
                    (imageWidth,imageHeight,workPixels.clone(),0,imageWidth));
      // The frame above gets a clone because later iterations keep overwriting workPixels;
      // prepareImage starts the frame's conversion right away.
      owner.prepareImage(frames[f],owner);
    }
    // The arraycopy above needs a non-null workPixels, so calling finishInit again requires it to
    // be set first.
    workPixels=null;
  }
}
