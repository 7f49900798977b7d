// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A plain map view without tiles: it keeps a centre and scale in Web Mercator, converts
// between screen pixels and map points, and draws a grid, the graphics of its overlays and the
// device position, so the positions the app works with are real ones.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    /** Scale of level of detail 0 of the usual Web Mercator tiling. */
    private static final double SCALE_AT_LEVEL_0 = 591657527.591555;
    /** Metres per pixel at scale 1:1 for 96 dpi. */
    private static final double METRES_PER_PIXEL_AT_SCALE_1 = 0.0254 / 96;
    private static final float GRID_STEP_DP = 64;

    private ArcGISMap map;
    private double centerX;
    private double centerY;
    private double scale = SCALE_AT_LEVEL_0 / (1 << 11);
    private double rotation;
    private Envelope pendingExtent;
    private double pendingPadding;
    private final LocationDisplay locationDisplay = new LocationDisplay(this);
    private final Paint gridPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final List<GraphicsOverlay> graphicsOverlays = new ArrayList<GraphicsOverlay>() {
        @Override
        public boolean add(GraphicsOverlay overlay) {
            if (overlay == null || contains(overlay)) {
                return false;
            }
            overlay.setOwner(MapView.this);
            super.add(overlay);
            postInvalidate();
            return true;
        }

        @Override
        public boolean remove(Object o) {
            boolean removed = super.remove(o);
            if (removed) {
                ((GraphicsOverlay) o).setOwner(null);
                postInvalidate();
            }
            return removed;
        }

        @Override
        public void clear() {
            for (GraphicsOverlay overlay : this) {
                overlay.setOwner(null);
            }
            super.clear();
            postInvalidate();
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(200, 210, 200));
        gridPaint.setStrokeWidth(1);
        setBackgroundColor(Color.rgb(236, 240, 230));
    }

    public void setMap(ArcGISMap map) {
        this.map = map;
        if (map != null) {
            Point center = (Point) GeometryEngine.project(
                    new Point(map.getInitialLongitude(), map.getInitialLatitude(), SpatialReferences.getWgs84()),
                    SpatialReferences.getWebMercator());
            centerX = center.getX();
            centerY = center.getY();
            scale = SCALE_AT_LEVEL_0 / Math.pow(2, map.getInitialLevelOfDetail());
            map.loadAsync();
        }
        postInvalidate();
    }

    public ArcGISMap getMap() {
        return map;
    }

    /** Web Mercator once a map is set, as the basemaps are; null before. */
    public SpatialReference getSpatialReference() {
        return map == null ? null : SpatialReferences.getWebMercator();
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public LocationDisplay getLocationDisplay() {
        return locationDisplay;
    }

    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        Geometry target = viewpoint.getTargetGeometry();
        if (target instanceof Point) {
            Point center = toMercator((Point) target);
            centerX = center.getX();
            centerY = center.getY();
        }
        if (viewpoint.getTargetScale() > 0) {
            scale = viewpoint.getTargetScale();
        }
        postInvalidate();
        return SettableListenableFuture.completed(true);
    }

    /**
     * Centres on an envelope (the one geometry the app passes) and picks the scale at which it fits the view, less the padding on
     * each side; an envelope without size keeps the scale. Before the view has a size, this waits
     * for it.
     */
    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double paddingInDips) {
        Envelope extent = (Envelope) boundingGeometry;
        if (getWidth() == 0 || getHeight() == 0) {
            pendingExtent = extent;
            pendingPadding = paddingInDips;
            return SettableListenableFuture.completed(true);
        }
        SpatialReference sr = extent.getSpatialReference();
        Point min = toMercator(new Point(extent.getXMin(), extent.getYMin(), sr));
        Point max = toMercator(new Point(extent.getXMax(), extent.getYMax(), sr));
        float density = getResources().getDisplayMetrics().density;
        double width = Math.max(1, getWidth() - 2 * paddingInDips * density);
        double height = Math.max(1, getHeight() - 2 * paddingInDips * density);
        double resolution = Math.max((max.getX() - min.getX()) / width, (max.getY() - min.getY()) / height);
        centerX = (min.getX() + max.getX()) / 2;
        centerY = (min.getY() + max.getY()) / 2;
        if (resolution > 0) {
            scale = resolution * density / METRES_PER_PIXEL_AT_SCALE_1;
        }
        postInvalidate();
        return SettableListenableFuture.completed(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingExtent != null && w > 0 && h > 0) {
            Envelope extent = pendingExtent;
            pendingExtent = null;
            setViewpointGeometryAsync(extent, pendingPadding);
        }
    }

    public ListenableFuture<Boolean> setViewpointRotationAsync(double angle) {
        rotation = angle;
        postInvalidate();
        return SettableListenableFuture.completed(true);
    }

    public double getMapScale() {
        return scale;
    }

    public double getMapRotation() {
        return rotation;
    }

    /** The map point (in the map's spatial reference) under a screen pixel; null without a map. */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        if (map == null || screenPoint == null) {
            return null;
        }
        double resolution = resolution();
        double x = centerX + (screenPoint.x - getWidth() / 2.0) * resolution;
        double y = centerY - (screenPoint.y - getHeight() / 2.0) * resolution;
        return new Point(x, y, SpatialReferences.getWebMercator());
    }

    /** The screen pixel of a map point; null without a map. */
    public android.graphics.Point locationToScreen(Point mapPoint) {
        if (map == null || mapPoint == null) {
            return null;
        }
        Point p = toMercator(mapPoint);
        double resolution = resolution();
        int x = (int) Math.round(getWidth() / 2.0 + (p.getX() - centerX) / resolution);
        int y = (int) Math.round(getHeight() / 2.0 - (p.getY() - centerY) / resolution);
        return new android.graphics.Point(x, y);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        locationDisplay.stop();
        graphicsOverlays.clear();
    }

    void panBy(float dxPixels, float dyPixels) {
        double resolution = resolution();
        centerX += dxPixels * resolution;
        centerY -= dyPixels * resolution;
        invalidate();
    }

    void zoomBy(float factor) {
        if (factor > 0) {
            scale /= factor;
            invalidate();
        }
    }

    private double resolution() {
        return scale * METRES_PER_PIXEL_AT_SCALE_1 / getResources().getDisplayMetrics().density;
    }

    private static Point toMercator(Point point) {
        return (Point) GeometryEngine.project(point, SpatialReferences.getWebMercator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        for (GraphicsOverlay overlay : new ArrayList<>(graphicsOverlays)) {
            for (Graphic graphic : new ArrayList<>(overlay.getGraphics())) {
                if (graphic.getGeometry() instanceof Point) {
                    drawSymbol(canvas, (Point) graphic.getGeometry(), graphic.getSymbol(), 1f);
                }
            }
        }
        if (locationDisplay.isStarted() && locationDisplay.isShowLocation() && locationDisplay.getLocation() != null) {
            drawSymbol(canvas, locationDisplay.getLocation().getPosition(), locationDisplay.getDefaultSymbol(),
                    locationDisplay.getOpacity());
        }
    }

    private void drawGrid(Canvas canvas) {
        float step = GRID_STEP_DP * getResources().getDisplayMetrics().density;
        double resolution = resolution();
        float offsetX = (float) (((-centerX / resolution) % step + step) % step);
        float offsetY = (float) (((centerY / resolution) % step + step) % step);
        for (float x = (getWidth() / 2f + offsetX) % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = (getHeight() / 2f + offsetY) % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    private void drawSymbol(Canvas canvas, Point point, Symbol symbol, float opacity) {
        android.graphics.Point screen = locationToScreen(point);
        if (screen == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, opacity)));
        if (symbol instanceof PictureMarkerSymbol && ((PictureMarkerSymbol) symbol).getBitmap() != null) {
            PictureMarkerSymbol picture = (PictureMarkerSymbol) symbol;
            Bitmap bitmap = picture.getBitmap();
            float w = picture.getWidth() * density;
            float h = picture.getHeight() * density;
            float cx = screen.x + picture.getOffsetX() * density;
            float cy = screen.y - picture.getOffsetY() * density;
            bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, null, new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), bitmapPaint);
        } else {
            dotPaint.setColor(Color.rgb(30, 110, 220));
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(screen.x, screen.y, 8 * density, dotPaint);
        }
    }
}
