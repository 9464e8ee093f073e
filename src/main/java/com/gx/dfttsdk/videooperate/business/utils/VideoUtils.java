/*
 * Concatenates MP4 segment files into one file. Every track of every segment is grouped by its
 * handler type, and each group becomes one AppendTrack that plays its tracks back to back in
 * segment order. The resulting movie is written to outPath. Segment sources stay open until the
 * output is written and are closed in the outer finally even when parsing or writing fails.
 */
package com.gx.dfttsdk.videooperate.business.utils;

import android.content.Context;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频处理
 */
public class VideoUtils {

    /**
     * 按顺序拼接分段MP4,同类轨道(视频/音频)首尾相接
     *
     * @param outPath  合成后的文件
     * @param segments 分段文件
     */
    public static void appendVideo(Context ctx, String outPath, List<String> segments) throws IOException {
        List<FileDataSourceImpl> sources = new ArrayList<>();
        try {
            // Insertion order keeps the output tracks in the order their handler type first
            // appears, e.g. video before sound if the first segment lists video first.
            Map<String, List<Track>> tracks = new LinkedHashMap<>();
            for (String segment : segments) {
                FileDataSourceImpl source = new FileDataSourceImpl(segment);
                sources.add(source);
                for (Track track : MovieCreator.build(source).getTracks()) {
                    if (!tracks.containsKey(track.getHandler())) {
                        tracks.put(track.getHandler(), new ArrayList<Track>());
                    }
                    // A segment lacking some handler type adds nothing to that group, so that
                    // group's appended track covers fewer segments than the others.
                    tracks.get(track.getHandler()).add(track);
                }
            }
            Movie movie = new Movie();
            for (List<Track> list : tracks.values()) {
                movie.addTrack(new AppendTrack(list.toArray(new Track[list.size()])));
            }
            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                container.writeContainer(out.getChannel());
            } finally {
                out.close();
            }
        } finally {
            // This runs after the output stream is closed, and it also closes the sources already
            // opened when a later segment fails to parse.
            for (FileDataSourceImpl source : sources) {
                source.close();
            }
        }
    }
}
