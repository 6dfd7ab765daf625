/*
 * Command-line entry point that reads three required file paths and passes them to
 * GreekCalculator, whose work() does the processing. Options are parsed with Apache Commons CLI. A
 * missing path prints a prompt and ends main without running anything. Any exception is caught and
 * its stack trace printed.
 */
package va.main;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import va.util.GreekCalculator;

public class GreekCalculatorMain {
    public static void main(String[] args) {
        Options options = new Options();
        Option help = new Option("help", "print this message");
        options.addOption(help);
        // Each of these three options takes a value, while help takes none.
        options.addOption("mapfile", true, "map file with fmv keys");
        options.addOption("fmvfile", true, "fmv file");
        options.addOption("outputfile", true, "output file");
        
        CommandLineParser parser = new PosixParser();
                
        try { 
            CommandLine cmd = parser.parse(options, args);
            
            // Printing help does not return, so the run continues and stops at the mapfile check
            // if no mapfile was given.
            if (cmd.hasOption("help")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp( "GreekCalculator", options);
            }
            
            String mapfile = "";
            if (cmd.hasOption("mapfile")) {
                mapfile = cmd.getOptionValue("mapfile");
            } else {
                System.out.println("Please input a mapfile");
                return;
            }
            
            String fmvfile = "";
            if (cmd.hasOption("fmvfile")) {
                fmvfile = cmd.getOptionValue("fmvfile");
            } else {
                System.out.println("Please input a fmvfile");
                return;
            }
            
            String outputfile = "";
            
            if (cmd.hasOption("outputfile")) {
                outputfile = cmd.getOptionValue("outputfile");            
            } else {
                System.out.println("Please input an output file");
                return;
            }
            
            // Reached only when mapfile, fmvfile and outputfile were all supplied.
            GreekCalculator gc = new GreekCalculator(mapfile, fmvfile, outputfile);
            gc.work();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
    }

}
