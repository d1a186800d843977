package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import mcf.Application;

public final class BitmapFont {

	private static Image[] fontImages = new Image[3];	// storage for font glyph images at full size

	/**
	 * Only row 0 is read: cell width, cell height, and glyphs per sheet row.
	 */
	private static int[][] fontMetrics = 
	{
		{11,12,16, 3,-16777216},
		{11,13,16,0,-1583863},
		{11,13,16,0,-1},
		{13,13,16,1,-1583863},
		{13,13,16,1,-16777216},
		{11,13,16,0,-16777216},
		{13,13,16,1,-16769281},
		{11,13,16,2,-16777216},
		{13,13,16,-1},
		{14,16,16,-1}
	};

	private static byte[][] glyphWidths =
	{
		{
			4,4,5,8,7,13,10,3,5,5,
			7,10,3,5,3,7,4,4,4,4,
			5,4,4,4,4,4,2,2,6,6,
			6,4,8,6,5,6,6,5,5,6,
			6,3,3,5,4,7,6,7,5,7,
			5,5,5,6,5,9,5,5,5,3,
			4,3,6,5,3,4,5,4,5,4,
			3,5,5,1,2,5,1,7,5,5,
			5,5,3,3,2,5,5,7,4,5,
			3,4,2,4,6,4,6,4,7,5,
			6,5,4,0,6,4,6,4,8,8,	
			6,4,5,4,5,4,5,4,5,4,
			3,3,3,3,7,5,9,8,6,5,
			6,5,5,5,0,5,3,5,3,6,

			4,3,2,5,5,0,6,4,7,5,
			5,6,4,6,0,4,4,2,5,5,
			5,3,1,5,3,4,0,0,0,0,	
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,6,5,5,4,6,5,9,4,
			6,6,5,6,7,6,7,6,5,6,
			5,5,7,5,6,5,9,10,7,7,
			5,6,9,5,4,5,4,3,5,4,
			7,4,5,5,5,5,5,5,5,5,

			5,4,5,5,7,4,5,4,7,8,
			5,6,4,4,7,4
		}
	};

	public static short[] loadGlyphBits(int fontId)
	{
		short[] glyphBits = null;
		int fontIndex = 0;

		// grab font glyph bitmasks from a packed datafile

		String fontGlyphs = "5";	// holds the filename of the font file used
		int glyphHeight = 0;		// rows per glyph

		glyphHeight = fontMetrics[fontIndex][1];

		InputStream is = Application.instance.getClass().getResourceAsStream( "/" + fontGlyphs );
		DataInputStream dis = new DataInputStream( is );

		try
		{

			// The file is big-endian: a short count, then count*height shorts.
			short numGlyphs = dis.readShort();	// get the num glyphs contained in the datafile

			// Glyphs are stored one after another, with charH shorts per glyph. buildFontImage
			// reads them in the same order, so both must use the same height.
			glyphBits = new short[ numGlyphs * glyphHeight];

			for (int i=0; i<numGlyphs * glyphHeight; i++)
			{
				glyphBits[i] = dis.readShort();	// store the glyph rows into the buffer array
			}
		}
		catch (Exception e) {

		}
		try
		{
			dis.close();
		}
		catch (Exception e) {

		}

		// On a read failure this is null or a partly filled array. If there are fewer than 256
		// glyphs, buildFontImage stops at the end and the rest of the sheet stays transparent.
		return glyphBits;
	}

	public static void buildFontImage(short[] glyphBits, int width, int height)
	{
		Image fontImage = null;

		if (glyphBits != null)
		{
			int fontIndex = 0;

			// unpack each glyph into an offscreen image for speedier glyph printing later

			int screenPixel = 0;
			int glyphAddr = 0;
			int glyphOffset = 0;

			int charW = fontMetrics[fontIndex][0];
			int charH = fontMetrics[fontIndex][1];

			/* the glyph sheet holds 16 x 16 glyphs */

			int screenColumns = 16;
			int screenRows = 16;

			// 16 rows * charH * 16 columns * charW pixels. For an 11x12 cell that is 33792 ints, a
			// 176x192 sheet.
			int[] screenBuffer = new int[(charH * screenRows << 4) * charW];

			/* Render the glyphs */
			int mask = 1;
			try{			

				for (int r = 0; r < screenRows; r++)			// y axis
				{
					for (int c = 0; c < screenColumns; c++)		// x axis
					{
						for (int h = 0; h < charH; h++)			// different rows of pixels in the char
						{

							// Cell (r,c) starts at r*charH*16*charW, glyph row h adds charW*16*h
							// and column c adds c*charW; with an 11x12 cell, r=1, c=2, h=3 gives
							// 2112+528+22 = 2662.
							screenPixel = (r * charH << 4) * charW + (charW * screenColumns * h) + (c * charW);

							/* One glyph row fetched */
							short glyphRow = glyphBits[glyphAddr];

							// The top pixel is bit charW (bit 11 for an 11-wide cell), and it is
							// read leftmost. The loop covers charW-1 pixels, so the last column of
							// every cell is never written and stays 0, which is fully transparent.
							mask = (short)(1 << charW);

							/* Render one glyph row */
							for (int i=0; i<charW-1; i++)
							{
								if ((glyphRow & mask) > 1) {
									screenBuffer[screenPixel] = 0xFF000000;
								} else {
									// With alpha processing on, 0xFFFFFF has alpha 0, so clear
									// bits are transparent and only set bits draw as opaque black.
									screenBuffer[screenPixel] = 0xFFFFFF;
								}
								mask = mask >>> 1;		// shift amount of bits to the right
								screenPixel++;
							}
							glyphAddr++;				// increase pointer to the next glyph pixel row
						}
					}
				}
			}catch(Exception e){
			}
			// create the new glyph image

			fontImage = Image.createRGBImage( screenBuffer, charW * screenColumns, charH * screenRows, true );
		}	

		// stored even when no glyph data was given
		fontImages[0]  = fontImage;

	}

	public static int drawText(Graphics g,int x, int y, byte[] chars, int fontIndex, int topColor, int maxRows, int maxWidth, boolean singleRow, int maxChars)
	{
		int p = x;
		int r = y;

		int originalClipX = g.getClipX();
		int originalClipY = g.getClipY();
		int originalClipW = g.getClipWidth();
		int originalClipH = g.getClipHeight();

		// draw the glyphs row by row until the terminating zero or the end of the buffer

		int c = 0;
		int ch;

		// If this is null, the first draw throws and printing stops, but the clip is still
		// restored below.
		Image img = fontImages[0];			// the font image built by buildFontImage

		short glyph = 0;

		try{			

			// Unmapped characters encode to 0, so they end the text here and in measureText.
			while ( (c < chars.length ) && ( (ch = chars[c]&0xFF) != 0) )
			{			

				// a backslash or a full row starts a new row, else the glyph is printed

				if ( (p >= x + 100) || (ch == 92) )		// new row needed when the row width is reached or when new row is encountered
				{
					p = x;						// new row needed, so go back to the left side

					// Each row advances by the cell height plus one spacing pixel, which is 13 for
					// row 0.
					r += fontMetrics[0][1] + 1;				// move 1 pixel below current row (+1 is a dividing line)

				}
				else
				{

					// print the glyph at the specified row and position	
					if ( ch == 95 )
					{
						p += 3;		// underscore indicates a space
					}
					else
					{
						glyph = (short)(ch);

						// set clipping region
						g.setClip(p,r,fontMetrics[0][0],fontMetrics[0][1]);

						// draw portion of bitmap image

						g.drawImage( img, 
								p - ((glyph % fontMetrics[0][2]) * fontMetrics[0][0]),
								r - ((glyph / fontMetrics[0][2]) * fontMetrics[0][1]),		
								0 );

						p += glyphWidths[0][ch]+1;
					}

					if ( (p >= x + 100) )		// new row needed when the row width is reached
					{
						p = x;						// new row needed, so go back to the left side

						r += fontMetrics[0][1] + 1;				// move 1 pixel below current row (+1 is a dividing line)

					}
				}

				c++;		// next character

			}

		}catch (Exception e){
		}

		// set clipping region to the original region received
		g.setClip(originalClipX,originalClipY,originalClipW,originalClipH);

		// return the index where printing stopped, plus one
		return c + 1;

	}

	public static String encodeText(String wrongString)
	{
		char ch2;
		String encodedString = "";

		for (int i=0; i<wrongString.length(); i++)
		{		
			char ch = wrongString.charAt(i);
			ch2 = 0;

			// convert characters into glyph indices according to the font file

			if (ch == ' ')		// blanks are actually the underscore character
			{
				ch2 = 95;
			}
			else if (ch == '\n')	// line breaks become the backslash glyph
			{
				ch2 = 92;
			}
			else if (ch == '\r')	// line breaks become the backslash glyph
			{
				ch2 = 92;
			}		
			else if ((ch>=32) & (ch<=126) )			// regular char range is from space (32) to tilde(~) (126)
			{
				// '|' (124) becomes 92, so it breaks the row like a newline. No printable ASCII
				// reaches 95, which leaves 95 free as the space marker.
				ch2 = (char)(ch - 32);					// subtract by 32 to get the actual character index in the font datafile
			}
			else if ((ch>=1040) & (ch<=1103) )
			{
				// Cyrillic 1040..1103 maps to 192..255, the last four sheet rows. For example,
				// 1040 becomes 192.
				ch2 = (char)(ch - 1040 + 192);
			}
			// accented letters
			else if (ch == 196)		// 'Ä'
			{
				ch2 = 96;
			}
			else if (ch == 228)		// 'ä'
			{
				ch2 = 97;
			}
			else if (ch == 214)		// 'Ö'
			{
				ch2 = 98;
			}
			else if (ch == 246)		// 'ö'
			{
				ch2 = 99;
			}
			else if (ch == 220)		// 'Ü'
			{
				ch2 = 100;
			}
			else if (ch == 252)		// 'ü'
			{
				ch2 = 101;
			}
			else if (ch == 223)		// 'ß'
			{
				ch2 = 102;
			}
			else if (ch == 192)		// 'À'
			{
				ch2 = 104;
			}
			else if (ch == 224)		// 'à'
			{
				ch2 = 105;
			}
			else if (ch == 194)		// 'Â'
			{
				ch2 = 106;
			}		
			else if (ch == 226)		// 'â'
			{
				ch2 = 107;
			}
			else if (ch == 198)		// 'Æ'
			{
				ch2 = 108;
			}
			else if (ch == 230)		// 'æ'
			{
				ch2 = 109;
			}
			else if (ch == 199)		// 'Ç'
			{
				ch2 = 110;
			}
			else if (ch == 231)		// 'ç'
			{
				ch2 = 111;
			}
			else if (ch == 200)		// 'È'
			{
				ch2 = 112;
			}
			else if (ch == 232)		// 'è'
			{
				ch2 = 113;
			}
			else if (ch == 201)		// 'É'
			{
				ch2 = 114;
			}
			else if (ch == 233)		// 'é'
			{
				ch2 = 115;
			}
			else if (ch == 202)		// 'Ê'
			{
				ch2 = 116;
			}
			else if (ch == 234)		// 'ê'
			{
				ch2 = 117;
			}
			else if (ch == 203)		// 'Ë'
			{
				ch2 = 118;
			}
			else if (ch == 235)		// 'ë'
			{
				ch2 = 119;
			}
			else if (ch == 206)		// 'Î'
			{
				ch2 = 120;
			}
			else if (ch == 238)		// 'î'
			{
				ch2 = 121;
			}
			else if (ch == 207)		// 'Ï'
			{
				ch2 = 122;
			}
			else if (ch == 239)		// 'ï'
			{
				ch2 = 123;
			}
			else if (ch == 212)		// 'Ô'
			{
				ch2 = 124;
			}
			else if (ch == 244)		// 'ô'
			{
				ch2 = 125;
			}
			else if (ch == 338)		// 'Œ'
			{
				ch2 = 126;
			}
			else if (ch == 339)		// 'œ'
			{
				ch2 = 127;
			}
			else if (ch == 217)		// 'Ù'
			{
				ch2 = 128;
			}
			else if (ch == 249)		// 'ù'
			{
				ch2 = 129;
			}
			else if (ch == 219)		// 'Û'
			{
				ch2 = 130;
			}
			else if (ch == 251)		// 'û'
			{
				ch2 = 131;
			}
			else if (ch == 376)		// 'Ÿ'
			{
				ch2 = 132;
			}
			else if (ch == 255)		// 'ÿ'
			{
				ch2 = 133;
			}
			else if (ch == 352)		// 'Š'
			{
				ch2 = 135;
			}
			else if (ch == 353)		// 'š'
			{
				ch2 = 136;
			}
			else if (ch == 381)		// 'Ž'
			{
				ch2 = 137;
			}
			else if (ch == 382)		// 'ž'
			{
				ch2 = 138;
			}
			else if (ch == 197)		// 'Å'
			{
				ch2 = 139;
			}
			else if (ch == 229)		// 'å'
			{
				ch2 = 140;
			}
			else if (ch == 236)		// 'ì'
			{
				ch2 = 142;
			}
			else if (ch == 242)		// 'ò'
			{
				ch2 = 143;
			}
			else if (ch == 243)		// 'ó'
			{
				ch2 = 144;
			}
			else if (ch == 171)		// '«'
			{
				ch2 = 151;
			}
			else if (ch == 186)		// 'º'
			{
				ch2 = 152;
			}
			else if (ch == 187)		// '»'
			{
				ch2 = 153;
			}
			else if (ch == 193)		// 'Á'
			{
				ch2 = 146;
			}
			else if (ch == 225)		// 'á'
			{
				ch2 = 147;
			}
			else if (ch == 211)		// 'Ó'
			{
				ch2 = 148;
			}
			else if (ch == 245)		// 'õ'
			{
				ch2 = 149;
			}
			else if (ch == 250)		// 'ú'
			{
				ch2 = 150;
			}
			else if (ch == 161)		// '¡'
			{
				ch2 = 159;
			}
			else if (ch == 191)		// '¿'
			{
				ch2 = 155;
			}
			else if (ch == 233)		// 'é'
			{
				ch2 = 156;
			}
			else if (ch == 237)		// 'í'
			{
				ch2 = 157;
			}
			else if (ch == 241)		// 'ñ'
			{
				ch2 = 158;
			}
			else if (ch == 287)		// 'ğ'
			{
				ch2 = 160;
			}
			else if (ch == 304)		// 'İ'
			{
				ch2 = 161;
			}
			else if (ch == 305)		// 'ı'
			{
				ch2 = 162;
			}
			else if (ch == 350)		// 'Ş'
			{
				ch2 = 163;
			}		
			else if (ch == 351)		// 'ş'
			{
				ch2 = 164;
			}

			// build text string according to the character conversions that have taken place
			encodedString += ch2;
		}

		return encodedString;

	}

	public static int measureText(byte[] stringToDisplay, int x, int y, int w, int h)
	{
		int ch = 0;

		int width = 0;

		if (stringToDisplay == null)
		{
			return 0;
		}

		try{			

			for (int i=0; i<stringToDisplay.length && ch <= 255; i++)
			{
				ch = 0;
				ch |= stringToDisplay[i]&0xFF;		

				// Only the first line is measured.
				if ( (ch == 0) || (ch == 92) )
				{
					break;			// if character is the terminator or a line break, stop calculations
				}
				else if ( ch == 95 )	// check if the character is a space, which is actually the underscore
				{
					width += 3;		// a space advances by 3 pixels
				}
				else
				{
					// Encoded "Hi" is glyphs 40 and 73. Their widths are 6 and 1, giving 7+2 = 9.
					width += glyphWidths[0][ch] + 1;  // augment the x variable by the font width
				}

			}

		}catch (Exception eb){}

		return width;
	}
}
