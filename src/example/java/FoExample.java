/*
 * Runs two separate demos: it converts an image file to PNG through the AWT converter, optionally
 * scaled to a given width. It then builds a header table group and a text run and prints them to
 * standard output as WordprocessingML.
 */
import com.obdelio.fo.converter.AwtGraphicConverter;
import com.obdelio.fo.converter.Context;
import com.obdelio.fo.converter.Graphic;
import com.obdelio.fo.converter.GraphicScaling;
import com.obdelio.fo.converter.wml.RunProperties;
import com.obdelio.fo.converter.wml.TableGroup;
import com.obdelio.fo.converter.wml.TableRow;
import com.obdelio.fo.converter.wml.Text;
import com.obdelio.fo.converter.wml.Wml;
import com.obdelio.fo.properties.Color;
import com.obdelio.fo.properties.Property;
import com.obdelio.fo.properties.Value;

import java.io.PrintWriter;

/**
 * Converts an image to PNG, then prints a header table group and a text run as WordprocessingML:
 * {@code FoExample <image> <out.png> [width]}.
 */
public class FoExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: FoExample <image> <out.png> [width]");
            System.exit(1);
        }
        Graphic input = new Graphic(args[0]);
        Graphic output = new Graphic(args[1]);
        // Scaling is built only when a width is given, with 0 as its second argument; without
        // scaling, only the output path is reported.
        GraphicScaling scaling = args.length > 2 ? new GraphicScaling(Integer.parseInt(args[2]), 0) : null;
        new AwtGraphicConverter().convert(input, output, scaling);
        if (scaling != null) {
            System.out.println("wrote " + output.source + " (" + output.width + "x" + output.height + ")");
        } else {
            System.out.println("wrote " + output.source);
        }

        // Fills an array indexed by property id with each property's initial value; null entries
        // in the list leave their slot null.
        Value[] values = new Value[Property.list.length];
        for (Property property : Property.list) {
            if (property != null) {
                values[property.id] = property.initialValue;
            }
        }
        // Replaces the value in slot 8 with an RGB color of 0xee in every channel, before the
        // context is built from the array.
        values[8] = new Value(Value.TYPE_COLOR, new Color(0xee, 0xee, 0xee));
        TableGroup header = new TableGroup(true, new Context(values));
        header.add(new TableRow());

        RunProperties properties = new RunProperties();
        properties.fontSize = 20;
        Text text = new Text("<&>", properties);

        // Auto-flush acts only on println, so the explicit flush below pushes out what the print
        // calls wrote.
        PrintWriter out = new PrintWriter(System.out, true);
        Wml.Encoder enc = new Wml.Encoder("UTF-8");
        out.println("<!-- header group, background " + header.background + ", border-top " + header.borders.top + " -->");
        header.print(out, enc);
        text.print(out, enc);
        out.flush();
    }
}
